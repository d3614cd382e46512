// Stand-in for Facebook Audience Network's InterstitialAdListener; the stand-in ads never call it.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDismissed();
}
