// Stand-in for Facebook Audience Network's NativeAd: no ad ever loads, so it has no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class NativeAd implements Ad {
	public enum MediaCacheFlag {
		ALL
	}

	private final String placementId;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	@Override
	public final String getPlacementId() {
		return placementId;
	}

	public final void setAdListener(AdListener listener) {
	}

	public final void loadAd(MediaCacheFlag cacheFlag) {
	}

	public final Object getAdIcon() {
		return null;
	}

	/**
	 * These getters give null in this stub; the library returns the loaded ad's content.
	 */
	public final String getAdTitle() {
		return null;
	}

	public final String getAdBody() {
		return null;
	}

	public final String getAdCallToAction() {
		return null;
	}

	public final String getAdSocialContext() {
		return null;
	}

	public static void downloadAndDisplayImage(Object icon, ImageView view) {
	}

	public final void registerViewForInteraction(View view) {
	}
}
