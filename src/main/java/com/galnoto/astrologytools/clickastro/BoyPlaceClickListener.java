package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

final class BoyPlaceClickListener implements View.OnClickListener {
    final CompatibilityFragment compatibilityFragment;

    BoyPlaceClickListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    /**
     * Opens the place picker for the boy; Play Services exceptions are swallowed.
     */
    @Override
    public final void onClick(View v) {
        try {
            Intent placePickerIntent = new com.google.android.gms.location.places.a.b()
                    .a(compatibilityFragment.placeFilter).a(compatibilityFragment.getActivity());

            compatibilityFragment.startActivityForResult(placePickerIntent, compatibilityFragment.boyPlaceRequestCode);

        } catch (com.google.android.gms.common.e ex) {
        } catch (com.google.android.gms.common.d ex) {
        }
    }
}
