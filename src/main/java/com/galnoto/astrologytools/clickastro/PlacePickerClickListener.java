package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

/**
 * Opens the place picker with the activity's filter and waits for the result under its request
 * code.
 */
final class PlacePickerClickListener implements View.OnClickListener {
    final FreeHoroscopeActivity activity;

    PlacePickerClickListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent pickIntent = new com.google.android.gms.location.places.a.b().a(activity.placeFilter).a(this.activity);
            this.activity.startActivityForResult(pickIntent, this.activity.placePickerRequestCode);
        } catch (com.google.android.gms.common.e | com.google.android.gms.common.d ignored) {
        }
    }
}
