// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public final void setAdUnitId(String adUnitId) {
	}

	public final void loadAd(AdRequest request) {
	}

	public final void setAdListener(AdListener listener) {
	}

	public final boolean isLoaded() {
		return false;
	}

	public final void show() {
	}
}
