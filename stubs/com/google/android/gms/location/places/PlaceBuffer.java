// Stand-in for Google Places' PlaceBuffer: the answer to a details lookup, holding the place found.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class PlaceBuffer implements Result {
	private final Status status;
	private final Place place;

	PlaceBuffer(Status status, Place place) {
		this.status = status;
		this.place = place;
	}

	public final Status getStatus() {
		return status;
	}

	// Nothing is held, so there is nothing to release.
	public final void release() {
	}

	// The buffer holds the one place looked up.
	public final Place get(int index) {
		return place;
	}
}
