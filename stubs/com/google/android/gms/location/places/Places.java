// Stand-in for Google Places' Places: the place details come from the places the stand-in picker handed back.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
	public static final Api GEO_DATA_API = new Api();
	public static final Api PLACE_DETECTION_API = new Api();
	public static final GeoDataApi GeoDataApi = new GeoDataApi();
}
