// Stand-in for Google Mobile Ads' RewardedVideoAd (obfuscated): no ad ever loads, so none is shown.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.d;

public final class b {
	// setRewardedVideoAdListener(listener)
	public final void a(c listener) {
	}

	// loadAd(adUnitId, request)
	public final void a(String adUnitId, d request) {
	}

	public final boolean isLoaded() {
		return false;
	}

	public final void show() {
	}
}
