/*
 * Marks the girl's birth place as unconfirmed on any change to the girl place button's text,
 * including when onActivityResult writes a picked place name into it. The before and after
 * callbacks do nothing.
 */
package com.galnoto.astrologytools.clickastro;

import android.text.Editable;
import android.text.TextWatcher;

final class GirlPlaceTextWatcher implements TextWatcher {
    final CompatibilityFragment compatibilityFragment;

    GirlPlaceTextWatcher(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }


    @Override
    public final void onTextChanged(CharSequence text, int start, int before,
                              int count) {
        compatibilityFragment.girlPlaceConfirmed = false;

    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
