/*
 * Records the language chosen in the horoscope screen's spinner into the static
 * HoroscopeView.language.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

final class HoroscopeLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    final FreeHoroscopeActivity activity;

    HoroscopeLanguageSelectedListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Stores the selected item's text, shared by every HoroscopeView, so it applies to the
        // next horoscope built.
        HoroscopeView.language = parent.getItemAtPosition(pos).toString();
    }

    /**
     * Nothing is cleared when no item is selected; the last chosen language stays.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
