/*
 * Opens the Places autocomplete screen for the boy's birth place when his place button is tapped,
 * using the fragment's shared place filter. The chosen place comes back to
 * CompatibilityFragment.onActivityResult under boyPlaceRequestCode.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

final class BoyPlaceClickListener implements View.OnClickListener {
    final CompatibilityFragment compatibilityFragment;

    BoyPlaceClickListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent placePickerIntent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder()
                    .setFilter(compatibilityFragment.placeFilter).build(compatibilityFragment.getActivity());

            // Started from the fragment rather than its activity, so the result reaches the
            // fragment's own onActivityResult.
            compatibilityFragment.startActivityForResult(placePickerIntent, compatibilityFragment.boyPlaceRequestCode);

        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException ex) {
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException ex) {
        }
    }
}
