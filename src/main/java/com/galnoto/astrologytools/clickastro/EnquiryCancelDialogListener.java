package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutCompat;

/**
 * Handles the cancel confirmation on the enquiry screen.
 */
final class EnquiryCancelDialogListener implements DialogInterface.OnClickListener {
    final EnquiryNext activity;

    EnquiryCancelDialogListener(EnquiryNext activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // BUTTON_NEGATIVE logs the cancel, blanks the screen with an empty layout
            // and runs the activity's submit step.
            case DialogInterface.BUTTON_NEGATIVE:
                AstroCore.trackEvent("Enquiry_Camcel_next", activity);
                activity.setContentView(new LinearLayoutCompat(activity));
                EnquiryNext.submitEnquiry(activity);
                break;
            // BUTTON_POSITIVE only closes the dialog and stays on the form.
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
