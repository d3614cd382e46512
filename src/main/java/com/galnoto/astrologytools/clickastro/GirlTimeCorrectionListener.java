/*
 * Stores the position chosen in the girl's time-correction spinner in the fragment's
 * girlCorrection field.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the girl's chosen time correction position for the compatibility request.
 */
final class GirlTimeCorrectionListener implements AdapterView.OnItemSelectedListener {
    final CompatibilityFragment compatibilityFragment;

    GirlTimeCorrectionListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The raw spinner position is stored, not the item's text. onNothingSelected leaves the
        // last stored value in place.
        compatibilityFragment.girlCorrection = pos;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
