// Stand-in for Google Places' Places (obfuscated): the place details come from the places the stand-in picker handed back.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.s;

public final class i {
	// GEO_DATA_API
	public static final Api a = new Api();
	// PLACE_DETECTION_API
	public static final Api b = new Api();

	// GeoDataApi
	public static final class c {
		// getPlaceById(client, id)
		public static PendingResult a(s client, String placeId) {
			d place = d.picked.get(placeId);
			Status status = place != null ? new Status(true, null) : new Status(false, "No place with id " + placeId);
			return new PendingResult(new e(status, place));
		}
	}
}
