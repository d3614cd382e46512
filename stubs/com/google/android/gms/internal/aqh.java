// Stand-in for Google Mobile Ads' MobileAds entry point (obfuscated): initializes nothing.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

public final class aqh {
	private static final aqh instance = new aqh();

	public static aqh a() {
		return instance;
	}

	// initialize(context, applicationId)
	public final void a(Context context, String applicationId) {
	}

	// getRewardedVideoAdInstance(context)
	public final b a(Context context) {
		return new b();
	}
}
