/*
 * Button handler for the first enquiry screen that hands the tap to
 * EnquiryActivity.validateAndSubmit.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class EnquiryActionListener implements View.OnClickListener {
    final EnquiryActivity activity;

    EnquiryActionListener(EnquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All checks and the submit live in the activity; this only forwards it.
        EnquiryActivity.validateAndSubmit(activity);
    }
}
