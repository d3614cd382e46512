package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * A click listener that does nothing.
 */
final class NoOpClickListener implements View.OnClickListener {
    /**
     * Setting this still makes the view clickable, so the view takes the tap.
     */
    @Override
    public final void onClick(View v) {
    }
}
