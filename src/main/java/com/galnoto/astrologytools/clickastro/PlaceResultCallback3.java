package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.model.LatLng;

final class PlaceResultCallback3 implements
		ResultCallback {

	final SCMainActivity activity;
	
	PlaceResultCallback3(SCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Result result) {
		// On failure the buffer is released and the method returns, so release runs once on each
		// path.
		PlaceBuffer places = (PlaceBuffer) result;
		if (!places.getStatus()
				.isSuccess()) {
			Log.e("ttt", "Place query did not complete. Error: "
					+ places.getStatus()
							.toString());
			places.release();
			return;
		} else {
			// Uses the first place in the buffer and hands it to PlaceCoordinatesTask.
			Place place = places.get(0);
			LatLng coOrdinates = place.getLatLng();
			System.out.println("Latitude is" + coOrdinates.latitude);
			System.out.println("Longitude is" + coOrdinates.longitude);
			PlaceCoordinatesTask task = new PlaceCoordinatesTask(
					place, activity.getApplicationContext());
			task.execute();
		}
		places.release();
	}
}
