/*
 * Listener for one Facebook native ad that fills one ad container. On error it hides the
 * container. On load it inflates the facebook_native_ads layout, copies the ad's title, body,
 * social context, call to action and icon into it, registers it for clicks and shows it inside the
 * container. The AdChoices badge is kept in a field on the shared HoroscopeView, so it is created
 * at most once across all ads on that screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.galnoto.astrologytools.clickastro.tel.R;

final class FacebookNativeAdListener implements com.facebook.ads.AdListener {
		final com.facebook.ads.NativeAd nativeAd;
		final HoroscopeView horoscopeView;
		final ViewGroup adContainer;

		FacebookNativeAdListener(HoroscopeView horoscopeView,
				ViewGroup adContainer, com.facebook.ads.NativeAd nativeAd) {
			this.horoscopeView = horoscopeView;
			this.adContainer = adContainer;
			this.nativeAd = nativeAd;
		}

		@Override
		public final void onError(com.facebook.ads.AdError error) {
			// The error code and message are logged under the FANN tag.
			Log.e("FANN", error.getErrorCode() + ":" + error.getErrorMessage());
			if (adContainer != null) {
				adContainer.setVisibility(View.GONE);
			}	
		}

		@Override
		public final void onAdLoaded(com.facebook.ads.Ad ad) {
			Log.e("FANN", ad.getPlacementId());
			// Ignores load callbacks for any other ad object, and does nothing if no container was
			// found for this slot.
			if (ad == nativeAd && adContainer != null) {

				// Create a native ad layout
				LinearLayout adContent = (LinearLayout) LayoutInflater.from(horoscopeView).inflate(
						R.layout.facebook_native_ads, horoscopeView.topAdContainer, false);

				// Load this ad's icon, headline, body and call to action
				// into corresponding views
		
				ImageView adIcon = (ImageView) adContent
						.findViewById(R.id.native_ad_icon);
				TextView adTitle = (TextView) adContent
						.findViewById(R.id.native_ad_title);
				TextView adBody = (TextView) adContent
						.findViewById(R.id.native_ad_body);
				TextView adSocialContext = (TextView) adContent
						.findViewById(R.id.native_ad_social_context);
				Button adCallToAction = (Button) adContent
						.findViewById(R.id.native_ad_call_to_action);
				// The layout was inflated against topAdContainer only for layout parameters, with
				// attach false; it is added to this listener's own container below.
				adSocialContext.setText(nativeAd.getAdSocialContext());
				adCallToAction.setText(nativeAd.getAdCallToAction());
				adTitle.setText(nativeAd.getAdTitle());
				adBody.setText(nativeAd.getAdBody());
				com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(),
						adIcon);
				// Only the first ad to load on the screen gets the badge, inserted at index 0 so
				// it sits above the other content. Ads loaded later get no badge.
				if (horoscopeView.adChoicesView == null) {
					horoscopeView.adChoicesView = new AdChoicesView(
							horoscopeView, nativeAd);
					adContent.addView(horoscopeView.adChoicesView, 0);
				}

				// Register the ad layout to listen for clicks.
				nativeAd
						.registerViewForInteraction(adContent);

				// Appending means a container that receives more than one loaded ad shows them
				// stacked.
				adContainer.addView(adContent);
				adContainer.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public final void onAdClicked(com.facebook.ads.Ad ad) {			
		}

	}
