/*
 * Forwards a tap on the settings Save button to SettingsActivity.saveSettings, passing the tapped
 * view along.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * The Save button of the settings screen.
 */
final class SaveClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SaveClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.saveSettings(v);
    }
}
