/*
 * Runnable that builds or refreshes the horoscope's section panels from the screen's horoscope
 * data. Then, unless ads are removed, it initialises ads and starts six native ad loads.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.LinearLayout;

import com.selvilia.components.SectionParser;
import com.galnoto.astrologytools.clickastro.tel.R;

final class SectionLoader implements Runnable {
		final View sectionView;
		
		private final HoroscopeView horoscopeView;

		SectionLoader( HoroscopeView horoscopeView,
				 View sectionView) {
			this.horoscopeView = horoscopeView;
			this.sectionView = sectionView;
		}

		@Override
		public final void run() {
			// A list with at most one child is treated as unbuilt, so it is cleared and the panels
			// are created. Later runs skip this and only refresh predictions.
			if (horoscopeView.predictionList.getChildCount() <= 1) {
				horoscopeView.predictionList.removeAllViews();
				horoscopeView.addSectionPanels((LinearLayout) sectionView,
						SectionParser.parse(horoscopeView.getHoroscopeData(), "section"));
			}
			// The section data is parsed again here, separately from the parse above.
			horoscopeView.showPredictions((LinearLayout) sectionView,
					SectionParser.parse(horoscopeView.getHoroscopeData(), "section"));
			sectionView.requestLayout();

			if (!AppInfo.adsRemoved) {
				// Each container field is the one SectionPanelBinder sets by section id prefix;
				// for example, topAdContainer comes from the S5 panel. The load-time event is sent
				// only on this ads-enabled path.
				horoscopeView.initAds();			
				horoscopeView.loadNativeAd(
						horoscopeView.topAdContainer, R.string.facebook_native_dasa);
				horoscopeView.loadNativeAd(
						horoscopeView.middleAdContainer, R.string.facebook_native_house);
				horoscopeView.loadNativeAd(
						horoscopeView.sideAdContainer, R.string.facebook_native_fav);
				horoscopeView.loadNativeAd(
						horoscopeView.bottomAdContainer, R.string.facebook_native_birth);
				horoscopeView.loadNativeAd(
						horoscopeView.footerAdContainer, R.string.facebook_native_kuja);							
				horoscopeView.loadNativeAd(
						horoscopeView.headerAdContainer, R.string.facebook_native_remedy);
				AvActivity.sendLoadTimeEvent(sectionView.getContext(),
						"HoroscopeView", "Free_Horoscope_Load_Time");
			}
		}

	}
