// Stand-in for Google Places' Place (obfuscated): a place handed back by the stand-in picker, kept by id for the details lookup.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public final class d {
	static final Map<String, d> picked = new HashMap<String, d>();
	private final String id;
	private final CharSequence name;
	private final LatLng latLng;

	public d(String id, CharSequence name, LatLng latLng) {
		this.id = id;
		this.name = name;
		this.latLng = latLng;
		picked.put(id, this);
	}

	// getId()
	public final String a() {
		return id;
	}

	// getName()
	public final CharSequence b() {
		return name;
	}

	// getAddress(): the stand-in knows only the name
	public final CharSequence c() {
		return name;
	}

	// getLatLng()
	public final LatLng d() {
		return latLng;
	}
}
