// Stand-in for Google Places' PlaceAutocomplete (obfuscated): reads the place that the picker's result Intent carries.
package com.google.android.gms.location.places.a;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.d;
import com.google.android.gms.maps.model.LatLng;

public final class a_2 {
	// The result Intent's extras: the place's name and its coordinates in degrees (north and east positive).
	public static final String EXTRA_NAME = "place_name";
	public static final String EXTRA_LATITUDE = "place_latitude";
	public static final String EXTRA_LONGITUDE = "place_longitude";
	// The error message of a result with code 2.
	public static final String EXTRA_STATUS = "place_status";

	// getPlace(context, intent); the name serves as the place's id
	public static d a(Context context, Intent intent) {
		String name = intent.getStringExtra(EXTRA_NAME);
		return new d(name, name, new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
	}

	// getStatus(context, intent)
	public static Status b(Context context, Intent intent) {
		return new Status(false, intent.getStringExtra(EXTRA_STATUS));
	}
}
