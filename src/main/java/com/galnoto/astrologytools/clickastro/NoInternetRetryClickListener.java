/*
 * Handles the retry button of the no-internet dialog: it checks connectivity and either closes the
 * dialog or puts the button back for another try.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class NoInternetRetryClickListener implements View.OnClickListener {
    final NoInternetDialog dialog;

    NoInternetRetryClickListener(NoInternetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_retry:
                // The button shows "..." and is disabled while the check runs, which blocks a
                // second tap during it.
                dialog.retryButton.setText("...");
                dialog.retryButton.setEnabled(false);
                // The check runs on the click thread; a present connection closes the dialog, and
                // no connection restores the "Retry" label and enables the button again.
                if (AstroCore.hasConnection(view.getContext())) {
                    dialog.dismiss();
                    break;
                } else {
                    dialog.retryButton.setText("Retry");
                    dialog.retryButton.setEnabled(true);
                    break;
                }
            default:
                break;
        }
    }
}
