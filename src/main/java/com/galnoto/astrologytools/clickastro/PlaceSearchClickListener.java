/*
 * Launches place search for SCMainActivity; the chosen place is handled by that activity's result
 * callback, not by this listener.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

/**
 * Opens the place picker with the activity's filter. The result comes back under the activity's
 * placePickerRequestCode.
 */
final class PlaceSearchClickListener implements View.OnClickListener {
    final SCMainActivity activity;

    PlaceSearchClickListener(SCMainActivity act) {
        this.activity = act;
    }

    public final void onClick(View v) {
        try {
            // build() can throw when Google Play services is missing or needs an update; both
            // cases are caught below, and the tap then opens nothing and shows no message.
            Intent intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder().setFilter(this.activity.placeFilter).build(this.activity);
            this.activity.startActivityForResult(intent, this.activity.placePickerRequestCode);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException | com.google.android.gms.common.GooglePlayServicesNotAvailableException ignored) {
        }
    }
}
