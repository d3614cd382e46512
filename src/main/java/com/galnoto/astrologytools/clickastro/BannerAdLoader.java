/*
 * Runnable that builds a 50dp Facebook banner and stores it in the shared AstroCore.adView. It
 * places the banner into a freshly inflated facebook_adview layout and starts loading it. The
 * inflated layout is not attached to any window here; it is handed to FacebookAdListener along
 * with this loader.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.galnoto.astrologytools.clickastro.tel.R;

final class BannerAdLoader implements Runnable {
	
	final Activity activity;

	BannerAdLoader(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String ad_facebook_banner = activity
				.getString(R.string.facebook_banner);
		// The placement id comes from the facebook_banner string resource. Assigning
		// AstroCore.adView replaces any banner stored there earlier.
		AstroCore.adView = new AdView(activity, ad_facebook_banner,
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		View dialogView = activity.getLayoutInflater().inflate(
				R.layout.facebook_adview, null);
	
		LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.activityLayout);
		layout.addView(AstroCore.adView);
		AstroCore.adView.setAdListener(new FacebookAdListener(this,
				dialogView));
		AstroCore.adView.loadAd();
	}
}
