package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * OK on the "Thanks for the payment" message: the view leaves the purchase.
 */
final class ThanksOkListener implements DialogInterface.OnClickListener {
    final HoroscopeView horoscopeView;

    ThanksOkListener(HoroscopeView horoscopeView) {
        this.horoscopeView = horoscopeView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The view's resetAfterAd is what leaves the purchase state.
        horoscopeView.resetAfterAd();
    }
}
