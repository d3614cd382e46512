/*
 * Handles the closing of the fragment's AdMob interstitial. It starts loading a replacement and,
 * unless adStage is already 2, shows the AdMob ad if it reports loaded and ads are not suppressed,
 * then sets adStage to 2.
 */
package com.galnoto.astrologytools.clickastro;

final class InterstitialLoadListener extends com.google.android.gms.ads.AdListener {
    final CompatibilityFragment compatibilityFragment;

    InterstitialLoadListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    @Override
    public final void onAdClosed() {

        // Load the next interstitial.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        compatibilityFragment.interstitialAd.loadAd(adRequest);
        // Stage 2 ends the ad sequence, so from then on closing an ad only reloads.
        if (compatibilityFragment.adStage != 2) {
            if (compatibilityFragment.interstitialAd != null && compatibilityFragment.interstitialAd.isLoaded()) {
                if (!CompatibilityFragment.adSuppressed) {
                    compatibilityFragment.interstitialAd.show();
                    compatibilityFragment.adStage = 2;
                }
            } else {
                System.out.println("srry.. Google ad not loaded second.......");
            }
        }
    }
}
