// Stand-in for Google Places' PlaceAutocomplete: the Intent that opens the place picker, and the place that the picker's result Intent carries.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {
	// The result Intent's extras: the place's name and its coordinates in degrees (north and east positive).
	public static final String EXTRA_NAME = "place_name";
	public static final String EXTRA_LATITUDE = "place_latitude";
	public static final String EXTRA_LONGITUDE = "place_longitude";
	// The result code of a picker that failed, and its error message.
	public static final int RESULT_ERROR = 2;
	public static final String EXTRA_STATUS = "place_status";

	// The name serves as the place's id.
	public static Place getPlace(Context context, Intent intent) {
		String name = intent.getStringExtra(EXTRA_NAME);
		return new Place(name, name, new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
	}

	public static Status getStatus(Context context, Intent intent) {
		// Always unsuccessful, whatever the result; the library reads the real outcome from the
		// Intent.
		return new Status(false, intent.getStringExtra(EXTRA_STATUS));
	}

	// The stand-in takes no mode, as the app names none.
	public static final class IntentBuilder {
		public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.PICK_PLACE";

		public final IntentBuilder setFilter(AutocompleteFilter filter) {
			return this;
		}

		public final Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
			return new Intent(ACTION_PICK_PLACE);
		}
	}
}
