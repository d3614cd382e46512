/*
 * Records the boy's time correction choice from its spinner into the compatibility fragment, which
 * reads it when it builds the request.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the boy's chosen time correction position for the compatibility request.
 */
final class BoyTimeCorrectionListener implements AdapterView.OnItemSelectedListener {
    final CompatibilityFragment compatibilityFragment;

    BoyTimeCorrectionListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Stores the list position, not a correction value, and overwrites any earlier choice.
        compatibilityFragment.boyCorrection = pos;
    }

    /**
     * An empty selection leaves the last stored position unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
