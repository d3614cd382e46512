// Stand-in for Google Places' Place: a place handed back by the stand-in picker, kept by id for the details lookup.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public final class Place {
	static final Map<String, Place> picked = new HashMap<String, Place>();
	private final String id;
	private final CharSequence name;
	private final LatLng latLng;

	public Place(String id, CharSequence name, LatLng latLng) {
		this.id = id;
		this.name = name;
		this.latLng = latLng;
		picked.put(id, this);
	}

	public final String getId() {
		return id;
	}

	public final CharSequence getName() {
		return name;
	}

	// The stand-in knows only the name, so the address is the name.
	public final CharSequence getAddress() {
		return name;
	}

	public final LatLng getLatLng() {
		return latLng;
	}
}
