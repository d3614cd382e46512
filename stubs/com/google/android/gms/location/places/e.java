// Stand-in for Google Places' PlaceBuffer (obfuscated): the answer to a details lookup, holding the place found.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.z;

public final class e implements z {
	private final Status status;
	private final d place;

	e(Status status, d place) {
		this.status = status;
		this.place = place;
	}

	// getStatus()
	public final Status b() {
		return status;
	}

	// release(): nothing is held
	public final void a() {
	}

	// get(index): the buffer holds the one place looked up
	public final d b(int index) {
		return place;
	}
}
