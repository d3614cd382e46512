/*
 * Launches place search for SettingsActivity with that activity's own filter and request code, so
 * the chosen place returns to SettingsActivity's result callback.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

/**
 * Same as the main place picker, but the result comes back under the activity's
 * placePickerRequestCode.
 */
final class SettingsPlaceClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsPlaceClickListener(SettingsActivity act) {
        this.activity = act;
    }

    public final void onClick(View v) {
        try {
            // If Google Play services is missing or needs an update, build() throws; the catch
            // below swallows both cases, so the tap has no effect and shows no message.
            Intent intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder().setFilter(this.activity.placeFilter).build(this.activity);
            this.activity.startActivityForResult(intent, this.activity.placePickerRequestCode);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException | com.google.android.gms.common.GooglePlayServicesNotAvailableException ignored) {
        }
    }
}
