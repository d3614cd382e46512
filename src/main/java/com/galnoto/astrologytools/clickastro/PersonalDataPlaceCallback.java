package com.galnoto.astrologytools.clickastro;

import android.util.Log;

final class PersonalDataPlaceCallback implements com.google.android.gms.common.api.aa {
	final PersonalDataActivity activity;

	PersonalDataPlaceCallback(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.google.android.gms.common.api.z result) {
		com.google.android.gms.location.places.e placeBuffer = (com.google.android.gms.location.places.e) result;
		// The buffer is released on both paths, after its data has been read.
		if (!placeBuffer.b().c()) {
			Log.e("ttt", (new StringBuilder("Place query did not complete. Error: ")).append(placeBuffer.b().toString()).toString());
			placeBuffer.a();
		} else {
			// Only the first place in the buffer is used.
			com.google.android.gms.location.places.d place = placeBuffer.b(0);
			activity.location = place.d();
			System.out.println((new StringBuilder("Latitude is")).append(activity.location.latitude).toString());
			System.out.println((new StringBuilder("Longitude is")).append(activity.location.longitude).toString());
			(new PlaceCoordinatesTask(place, activity.getApplicationContext())).execute();
			Log.i("ttt", (new StringBuilder("Place details received: ")).append(place.c()).toString());
			placeBuffer.a();
		}
	}
}
