/*
 * Opens the activity's screen for the position given at construction whenever the dialog it
 * listens to is cancelled; a plain dismiss does not call onCancel.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class MainCancelListener implements DialogInterface.OnCancelListener {
    final int position;
    final SCMainActivity activity;

    MainCancelListener(SCMainActivity act, int pos) {
        this.activity = act;
        this.position = pos;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.openScreenByPosition(this.position);
    }
}
