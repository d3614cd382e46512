package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * The "Alright!" button of the Privacy Policy dialog: closes the dialog.
 */
final class PrivacyDialogClickListener implements View.OnClickListener {
    final SettingsMenuClickListener listener;

    PrivacyDialogClickListener(SettingsMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // infoDialog must still be set when the button is tapped.
        this.listener.activity.infoDialog.dismiss();
    }
}
