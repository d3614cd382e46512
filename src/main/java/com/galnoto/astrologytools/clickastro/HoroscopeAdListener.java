/*
 * Ad listener for the horoscope screen that requests a new interstitial each time one closes and
 * may then show the second interstitial.
 */
package com.galnoto.astrologytools.clickastro;

import com.google.android.gms.ads.AdListener;

final class HoroscopeAdListener extends AdListener {
    final HoroscopeView horoscopeView;

    HoroscopeAdListener(HoroscopeView horoscopeView) {
        this.horoscopeView = horoscopeView;
    }

    @Override
    public final void onAdClosed() {
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Starts loading the next ad at once so that an interstitial can be ready the next time
        // one is needed.
        horoscopeView.adMobInterstitial.loadAd(adRequest);
        // Any adState other than 2 leads on to showSecondInterstitial.
        if(this.horoscopeView.adState != 2) {
            this.horoscopeView.showSecondInterstitial();
        }

    }
}
