/*
 * Opens the Places autocomplete screen for either the free horoscope form or the enquiry form,
 * using the filter and request code taken from that activity. The chosen place returns through
 * that activity's onActivityResult with the same request code.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.location.places.AutocompleteFilter;

final class PlacePickerClickListener implements View.OnClickListener {
    final Activity activity;
    final AutocompleteFilter placeFilter;
    /**
     * Copied from the activity when the listener is built, so changing the activity's fields later
     * does not affect this listener.
     */
    final int placePickerRequestCode;

    PlacePickerClickListener(FreeHoroscopeActivity activity) {
        this(activity, activity.placeFilter, activity.placePickerRequestCode);
    }

    PlacePickerClickListener(EnquiryActivity activity) {
        this(activity, activity.placeFilter, activity.placePickerRequestCode);
    }

    private PlacePickerClickListener(Activity activity, AutocompleteFilter placeFilter, int placePickerRequestCode) {
        this.activity = activity;
        this.placeFilter = placeFilter;
        this.placePickerRequestCode = placePickerRequestCode;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Builds the autocomplete intent with the stored filter; a missing or outdated Play
            // Services throws here.
            Intent pickIntent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder().setFilter(this.placeFilter).build(this.activity);
            // The request code is how the activity tells this result apart from its other results;
            // on either Play Services exception the tap does nothing.
            this.activity.startActivityForResult(pickIntent, this.placePickerRequestCode);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException | com.google.android.gms.common.GooglePlayServicesNotAvailableException ignored) {
        }
    }
}
