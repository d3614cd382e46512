/*
 * Handles the result of a Play Services place lookup for the personal data screen. On success it
 * keeps the first place's coordinates on the activity and starts a PlaceCoordinatesTask with that
 * place. On failure it logs the status.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

final class PersonalDataPlaceCallback implements com.google.android.gms.common.api.ResultCallback {
	final PersonalDataActivity activity;

	PersonalDataPlaceCallback(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(com.google.android.gms.common.api.Result result) {
		com.google.android.gms.location.places.PlaceBuffer placeBuffer = (com.google.android.gms.location.places.PlaceBuffer) result;
		if (!placeBuffer.getStatus().isSuccess()) {
			Log.e("ttt", (new StringBuilder("Place query did not complete. Error: ")).append(placeBuffer.getStatus().toString()).toString());
			// The buffer is released on the failure path as well as on success.
			placeBuffer.release();
		} else {
			// Only the first place is read, and its LatLng is stored on the activity before the
			// coordinates task starts.
			com.google.android.gms.location.places.Place place = placeBuffer.get(0);
			activity.location = place.getLatLng();
			System.out.println((new StringBuilder("Latitude is")).append(activity.location.latitude).toString());
			System.out.println((new StringBuilder("Longitude is")).append(activity.location.longitude).toString());
			(new PlaceCoordinatesTask(place, activity.getApplicationContext())).execute();
			Log.i("ttt", (new StringBuilder("Place details received: ")).append(place.getAddress()).toString());
			placeBuffer.release();
		}
	}
}
