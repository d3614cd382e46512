// Stand-in for Google Mobile Ads' MobileAds entry point: initializes nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
	public static void initialize(Context context, String applicationId) {
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		// A new object on every call, where the library hands back one shared instance.
		return new RewardedVideoAd();
	}
}
