/*
 * Closes the support screen when its close control is tapped, with a custom exit animation.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class GetSupportCloseListener implements View.OnClickListener {
    final GetSupportActivity activity;

    GetSupportCloseListener(GetSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
        // Set right after finish() so this close uses these animations and not the default ones.
        this.activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
