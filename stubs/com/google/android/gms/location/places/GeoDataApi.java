// Stand-in for Google Places' GeoDataApi: the place details come from the places the stand-in picker handed back.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GeoDataApi {
	GeoDataApi() {
	}

	public final PendingResult getPlaceById(GoogleApiClient client, String placeId) {
		Place place = Place.picked.get(placeId);
		Status status = place != null ? new Status(true, null) : new Status(false, "No place with id " + placeId);
		return new PendingResult(new PlaceBuffer(status, place));
	}
}
