package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Buy Full Version" on the expiry messages: opens the enquiry screen.
 */
final class BuyFullVersionListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Starts from the context held in ExpiryDialogHelper, not from the dialog's.
        ExpiryDialogHelper.context.startActivity(new Intent(ExpiryDialogHelper.context, EnquiryActivity.class));
    }
}
