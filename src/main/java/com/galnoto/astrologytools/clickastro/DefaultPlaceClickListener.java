/*
 * Handles the confirm tap of a default-place dialog: it cancels the dialog, shows the loading
 * view, saves the button's place text as the default and sets reloadPending.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.galnoto.astrologytools.clickastro.tel.R;

final class DefaultPlaceClickListener implements View.OnClickListener {
    final SCMainActivity activity;
    final Dialog dialog;

    DefaultPlaceClickListener(SCMainActivity act, Dialog dlg) {
        this.activity = act;
        this.dialog = dlg;
    }

    public final void onClick(View v) {
        this.dialog.cancel();
        if (SCMainActivity.dialogHelper != null) {
            SCMainActivity.dialogHelper.showNoInternetDialog();
        }
        AstroCore.showLoading(this.activity.context);
        SCMainActivity.saveDefaultPlace(this.activity, ((Button) this.dialog.findViewById(R.id.autoCompleteDefPlace5)).getText().toString());
        // reloadPending makes the next ServerCommTask.onPreExecute show the loading view, as long
        // as the app is not starting up and a connection exists.
        AppState.reloadPending = true;
    }
}
