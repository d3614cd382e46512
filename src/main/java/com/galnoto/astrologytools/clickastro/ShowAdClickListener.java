/*
 * Positive button of the daily-expiry free-time offer, which logs the choice and shows the shared
 * rewarded ad.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ShowAdClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uses the context stored by ExpiryDialogHelper, which is set before that dialog is built.
        AvActivity.logAppEvent("Show Ad", ExpiryDialogHelper.context);
        SCMainActivity.rewardedAd.show();
    }
}
