/*
 * Opens the Play Services place autocomplete screen, narrowed by the activity's filter, and starts
 * it for a result under the activity's place picker request code.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

final class PersonalDataPlaceClickListener implements View.OnClickListener {
	final PersonalDataActivity activity;

	PersonalDataPlaceClickListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// If Play Services is missing or needs repair, building the intent throws, and the tap
		// then does nothing.
		try {
			Intent intent = (new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder()).setFilter(activity.autocompleteFilter).build(activity);
			activity.startActivityForResult(intent, activity.placePickerRequest);
		} catch (com.google.android.gms.common.GooglePlayServicesRepairableException | com.google.android.gms.common.GooglePlayServicesNotAvailableException ignored) {
		}
	}
}
