// Stand-in for Facebook Audience Network's InterstitialAd (obfuscated): no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public final class y implements a_2 {
	private final String placementId;

	public y(Context context, String placementId) {
		this.placementId = placementId;
	}

	@Override
	public final String a() {
		return placementId;
	}

	// setAdListener(listener)
	public final void a(aa listener) {
	}

	// loadAd()
	public final void b() {
	}

	// isAdLoaded()
	public final boolean c() {
		return false;
	}

	// show()
	public final void d() {
	}
}
