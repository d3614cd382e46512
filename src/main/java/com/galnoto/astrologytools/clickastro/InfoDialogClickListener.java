package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * The "Alright!" button of the About and Terms dialogs: closes the dialog.
 */
final class InfoDialogClickListener implements View.OnClickListener {
    final SettingsMenuClickListener listener;

    InfoDialogClickListener(SettingsMenuClickListener listener, int position) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Closes whichever dialog the settings activity last stored in infoDialog, About or Terms.
        this.listener.activity.infoDialog.dismiss();
    }
}
