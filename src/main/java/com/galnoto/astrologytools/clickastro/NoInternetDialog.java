/*
 * Full-screen, non-cancellable dialog shown when there is no network, with a retry button wired to
 * NoInternetRetryClickListener, which closes the dialog once a connection is present.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.galnoto.astrologytools.clickastro.tel.R;

final class NoInternetDialog extends Dialog {
    /**
     * Package-visible so the retry listener can change its text and enabled state.
     */
    Button retryButton;

    NoInternetDialog(Context context) {
        super(context, android.R.style.Theme_Light);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.no_internet_screen);
        // Touches outside the dialog do not close it; only a successful retry or the back key
        // close it.
        setCancelable(false);
        retryButton = (Button) findViewById(R.id.button_retry);
        retryButton.setOnClickListener(new NoInternetRetryClickListener(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // With cancelable set to false the base onBackPressed does not cancel, so this explicit
        // dismiss is what closes the dialog on back.
        dismiss();
    }
}
