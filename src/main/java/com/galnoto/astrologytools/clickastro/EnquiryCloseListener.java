/*
 * Closes the enquiry screen when its close control is tapped, with a custom exit animation.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class EnquiryCloseListener implements View.OnClickListener {
    final EnquiryActivity activity;

    EnquiryCloseListener(EnquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        // The transition is set right after finish() so that this close uses these animations
        // instead of the default ones.
        activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
