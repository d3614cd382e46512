/*
 * Places a banner in an activity's content view once the Facebook Audience Network ad responds. A
 * loaded ad adds the prepared layout, and an error inflates and loads a default AdMob banner in
 * its place. Both paths append to android.R.id.content of the BannerAdLoader's activity and then
 * request a new layout.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.galnoto.astrologytools.clickastro.tel.R;

final class FacebookAdListener implements com.facebook.ads.AdListener {
	final BannerAdLoader host;
	/**
	 * Container that holds the Facebook banner. It is attached only in onAdLoaded, never on error.
	 */
	final View layout;
	FacebookAdListener(BannerAdLoader host, View layout) {
		this.host = host;
		this.layout = layout;
	}
	@Override
	public final void onAdClicked(com.facebook.ads.Ad ad) {
    	Log.e("FAN", ad.getPlacementId());
	}
	// On a Facebook ad error, falls back to a default AdMob banner.
	@Override
	public final void onError(com.facebook.ads.AdError errorType) {
		Log.e("FAN", errorType.getErrorCode()+":"+errorType.getErrorMessage());
		// The view is inflated with a null parent, so addView gives it the content view's default
		// layout params.
		RelativeLayout  mainView = (RelativeLayout)host.activity.getLayoutInflater().inflate(R.layout.default_adview, null);
		AdView  adView = mainView.findViewById(R.id.adView);
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        ViewGroup content = host.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(mainView);
		content.requestLayout();
	}

	@Override
	public final void onAdLoaded(com.facebook.ads.Ad ad) {
    	Log.e("FAN", ad.getPlacementId());	
		ViewGroup content = host.activity.getWindow().getDecorView().findViewById(android.R.id.content);
		content.addView(layout);
		content.requestLayout();
	}
}
