// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class h {
	public h(Context context) {
	}

	// setAdUnitId(id)
	public final void a(String adUnitId) {
	}

	// loadAd(request)
	public final void a(d request) {
	}

	// setAdListener(listener)
	public final void a(AdListener listener) {
	}

	// isLoaded()
	public final boolean a() {
		return false;
	}

	// show()
	public final void b() {
	}
}
