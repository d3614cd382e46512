// Stand-in for Google Mobile Ads' RewardedVideoAd: no ad ever loads, so none is shown.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
	public final void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
	}

	public final void loadAd(String adUnitId, AdRequest request) {
	}

	public final boolean isLoaded() {
		return false;
	}

	public final void show() {
	}
}
