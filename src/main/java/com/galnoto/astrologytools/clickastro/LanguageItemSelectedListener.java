/*
 * Copies the text of the chosen language spinner item into the static HoroscopeView.language.
 * buildRequestJson cuts that text to its first three letters, upper-cased, for the request.
 * Clearing the selection keeps the last value.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

final class LanguageItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CompatibilityFragment compatibilityFragment;

    LanguageItemSelectedListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int index,
                               long id) {
        HoroscopeView.language = parent.getItemAtPosition(index).toString();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
