/*
 * Custom-themed dialog that shows the expiry message layout and routes both of its purchase
 * buttons to one shared click listener.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class ExpiredMessageDialog extends Dialog {
    /**
     * One listener serves both buttons; it can tell them apart by the clicked view.
     */
    private View.OnClickListener buttonListener = new ExpiredMessageClickListener(this);

    ExpiredMessageDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates through the static ExpiryDialogHelper.context rather than the dialog's own
        // context, so that field must be set before this dialog is shown.
        setContentView(((LayoutInflater) ExpiryDialogHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expiremessages, null));
        findViewById(R.id.btnBuyFullVersion).setOnClickListener(buttonListener);
        findViewById(R.id.btnSubscribe).setOnClickListener(buttonListener);
    }
}
