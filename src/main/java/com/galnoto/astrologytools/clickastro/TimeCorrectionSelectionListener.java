/*
 * Stores the spinner position the user picks in the activity's timeCorrection field, so the
 * horoscope request reads the latest choice.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen time correction position for the horoscope request.
 */
final class TimeCorrectionSelectionListener implements AdapterView.OnItemSelectedListener {
    final FreeHoroscopeActivity activity;

    TimeCorrectionSelectionListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // The raw list position is stored, not the item's text.
        activity.timeCorrection = pos;
    }

    /**
     * An empty selection keeps the previous position.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
