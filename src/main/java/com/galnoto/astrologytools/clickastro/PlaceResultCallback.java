package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

final class PlaceResultCallback implements
		com.google.android.gms.common.api.aa {

	final Activity activity;
	
	PlaceResultCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.google.android.gms.common.api.z result) {
		// On failure the buffer is released and the method returns, so release runs once on each
		// path.
		com.google.android.gms.location.places.e places = (com.google.android.gms.location.places.e) result;
		if (!places.b()
				.c()) {
			Log.e("ttt", "Place query did not complete. Error: "
					+ places.b()
							.toString());
			places.a();
			return;
		} else {
			// Uses the first place in the buffer and hands it to PlaceCoordinatesTask.
			com.google.android.gms.location.places.d place = places.b(0);
			LatLng coOrdinates = place.d();
			System.out.println("Latitude is" + coOrdinates.latitude);
			System.out.println("Longitude is" + coOrdinates.longitude);
			new PlaceCoordinatesTask(
					place, activity.getApplicationContext()).execute();
		}
		places.a();
	}
}
