/*
 * Receives a place lookup result and treats it as a PlaceBuffer. On success it logs the first
 * place's coordinates and starts a PlaceCoordinatesTask with that place and the application
 * context; on failure it logs the status.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

final class PlaceResultCallback implements
		com.google.android.gms.common.api.ResultCallback {

	final Activity activity;
	
	PlaceResultCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(com.google.android.gms.common.api.Result result) {
		// The cast assumes a PlaceBuffer, so any other Result type throws ClassCastException.
		com.google.android.gms.location.places.PlaceBuffer places = (com.google.android.gms.location.places.PlaceBuffer) result;
		if (!places.getStatus()
				.isSuccess()) {
			Log.e("ttt", "Place query did not complete. Error: "
					+ places.getStatus()
							.toString());
			// Released before the early return on failure, and at the end on success, so the
			// buffer is freed on both paths.
			places.release();
			return;
		} else {
			// Only the first place is used, so a successful buffer must hold at least one.
			com.google.android.gms.location.places.Place place = places.get(0);
			LatLng coOrdinates = place.getLatLng();
			System.out.println("Latitude is" + coOrdinates.latitude);
			System.out.println("Longitude is" + coOrdinates.longitude);
			new PlaceCoordinatesTask(
					place, activity.getApplicationContext()).execute();
		}
		places.release();
	}
}
