package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * The e-mail prompt of the full horoscope was cancelled: the view leaves the purchase.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final HoroscopeView horoscopeView;

    DialogCancelListener(HoroscopeView horoscopeView) {
        this.horoscopeView = horoscopeView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling by Back or an outside tap resets the view the same way OK on the error dialog
        // does.
        horoscopeView.resetAfterAd();
    }
}
