// Stand-in for Facebook Audience Network's NativeAd (obfuscated): no ad ever loads, so it has no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class ak implements a_2 {
	private final String placementId;

	public ak(Context context, String placementId) {
		this.placementId = placementId;
	}

	@Override
	public final String a() {
		return placementId;
	}

	// setAdListener(listener)
	public final void a(h listener) {
	}

	// loadAd(cacheFlag)
	public final void a(at cacheFlag) {
	}

	// getAdIcon()
	public final Object d() {
		return null;
	}

	// getAdTitle()
	public final String f() {
		return null;
	}

	// getAdBody()
	public final String g() {
		return null;
	}

	// getAdCallToAction()
	public final String h() {
		return null;
	}

	// getAdSocialContext()
	public final String i() {
		return null;
	}

	// downloadAndDisplayImage(icon, view)
	public static void a(Object icon, ImageView view) {
	}

	// registerViewForInteraction(view)
	public final void a(View view) {
	}
}
