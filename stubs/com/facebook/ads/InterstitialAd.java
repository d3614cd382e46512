// Stand-in for Facebook Audience Network's InterstitialAd: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {
	private final String placementId;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	@Override
	public final String getPlacementId() {
		return placementId;
	}

	public final void setAdListener(InterstitialAdListener listener) {
	}

	public final void loadAd() {
	}

	/**
	 * Always false here; the library's turns true once loaded.
	 */
	public final boolean isAdLoaded() {
		return false;
	}

	public final void show() {
	}
}
