/*
 * Records the chart style picked in the free horoscope spinner into the activity for its request.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen chart style position for the horoscope request.
 */
final class ChartStyleSelectionListener implements AdapterView.OnItemSelectedListener {
    final FreeHoroscopeActivity activity;

    ChartStyleSelectionListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Stores the position index, and an empty selection keeps the previous value.
        activity.chartStyle = pos;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
