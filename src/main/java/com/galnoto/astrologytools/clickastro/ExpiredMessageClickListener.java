package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * The two buttons of the expired message: Subscribe opens the purchase screen, Buy Full Version
 * the enquiry screen. Either closes the message.
 */
final class ExpiredMessageClickListener implements View.OnClickListener {
    final ExpiredMessageDialog dialog;

    ExpiredMessageClickListener(ExpiredMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Any view other than Subscribe opens the enquiry screen.
        Class target = v.getId() == R.id.btnSubscribe ? In_app_Purchase_Activity.class : EnquiryActivity.class;
        // Uses ExpiryDialogHelper's stored context, so that context must be set before this
        // message shows.
        ExpiryDialogHelper.context.startActivity(new Intent(ExpiryDialogHelper.context, target));
        dialog.dismiss();
    }
}
