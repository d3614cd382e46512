/*
 * Opens the Places autocomplete screen for the girl's birth place when her place button is tapped,
 * using the fragment's shared place filter. The chosen place comes back to
 * CompatibilityFragment.onActivityResult under girlPlaceRequestCode.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

final class GirlPlaceClickListener implements View.OnClickListener {
    final CompatibilityFragment compatibilityFragment;

    GirlPlaceClickListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent placePickerIntent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder()
                    .setFilter(compatibilityFragment.placeFilter).build(compatibilityFragment.getActivity());

            // Started from the fragment rather than its activity, so the result reaches the
            // fragment's own onActivityResult.
            compatibilityFragment.startActivityForResult(placePickerIntent, compatibilityFragment.girlPlaceRequestCode);

        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException ex) {
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException ex) {
        }
    }
}
