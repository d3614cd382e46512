package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * Answers the support screen's leave confirmation: "Continue" closes the screen, "Cancel" only
 * closes the dialog.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final GetSupportActivity activity;

    ExitDialogListener(GetSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button falls through, and the AlertDialog closes itself after the click, so no
        // dismiss is needed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.finish();
        }
    }
}
