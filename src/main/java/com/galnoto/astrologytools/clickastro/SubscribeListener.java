package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Subscribe" on the expiry messages: opens the purchase screen.
 */
final class SubscribeListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ExpiryDialogHelper.context must be set before an expiry dialog offers this button.
        ExpiryDialogHelper.context.startActivity(new Intent(ExpiryDialogHelper.context, In_app_Purchase_Activity.class));
    }
}
