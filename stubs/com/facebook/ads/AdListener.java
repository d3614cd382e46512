// Stand-in for Facebook Audience Network's AdListener; the stand-in ads never call it.
package com.facebook.ads;

public interface AdListener {
	void onError(AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
