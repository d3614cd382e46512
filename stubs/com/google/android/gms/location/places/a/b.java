// Stand-in for Google Places' PlaceAutocomplete.IntentBuilder (obfuscated): the Intent that opens the place picker.
package com.google.android.gms.location.places.a;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.d;
import com.google.android.gms.common.e;
import com.google.android.gms.location.places.AutocompleteFilter;

public final class b {
	public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.PICK_PLACE";

	// setFilter(filter)
	public final b a(AutocompleteFilter filter) {
		return this;
	}

	// build(activity)
	public final Intent a(Activity activity) throws e, d {
		return new Intent(ACTION_PICK_PLACE);
	}
}
