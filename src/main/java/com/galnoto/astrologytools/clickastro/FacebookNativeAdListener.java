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

final class FacebookNativeAdListener implements com.facebook.ads.h {
		final com.facebook.ads.ak nativeAd;
		final HoroscopeView horoscopeView;
		final ViewGroup adContainer;

		FacebookNativeAdListener(HoroscopeView horoscopeView,
				ViewGroup adContainer, com.facebook.ads.ak nativeAd) {
			this.horoscopeView = horoscopeView;
			this.adContainer = adContainer;
			this.nativeAd = nativeAd;
		}

		@Override
		public final void a(com.facebook.ads.g error) {
			Log.e("FANN", error.a() + ":" + error.b());
			if (adContainer != null) {
				adContainer.setVisibility(View.GONE);
			}	
		}

		@Override
		public final void a(com.facebook.ads.a_2 ad) {
			Log.e("FANN", ad.a());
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
				adSocialContext.setText(nativeAd.i());
				adCallToAction.setText(nativeAd.h());
				adTitle.setText(nativeAd.f());
				adBody.setText(nativeAd.g());
				com.facebook.ads.ak.a(nativeAd.d(),
						adIcon);
				if (horoscopeView.adChoicesView == null) {
					horoscopeView.adChoicesView = new AdChoicesView(
							horoscopeView, nativeAd);
					adContent.addView(horoscopeView.adChoicesView, 0);
				}

				// Register the ad layout to listen for clicks.
				nativeAd
						.a(adContent);

				adContainer.addView(adContent);
				adContainer.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public final void b(com.facebook.ads.a_2 ad) {			
		}

	}
