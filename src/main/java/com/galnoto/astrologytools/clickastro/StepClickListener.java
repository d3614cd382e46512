/*
 * Expand listener that shows a loaded Facebook interstitial on the first two qualifying
 * expansions, advancing adState from 0 to 1 to 2. While a purchase is in progress, a loaded
 * Facebook ad is not shown and the state stays put. At state 0 with no Facebook ad loaded, it
 * falls back to the screen's showInterstitial.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.selvilia.components.ExpandListener;

final class StepClickListener implements ExpandListener {
	private final HoroscopeView horoscopeView;
	
	StepClickListener(HoroscopeView horoscopeView) {
		this.horoscopeView = horoscopeView;
	}
	
	@Override
	public final void onExpand(View v) {		
		if (horoscopeView.adState == 0
				&& horoscopeView.fbInterstitial != null
				&& horoscopeView.fbInterstitial.isAdLoaded()) {
			if (HoroscopeView.purchaseInProgress) {
				
			} else {
				horoscopeView.fbInterstitial.show();
				horoscopeView.adState = 1;
			}
		} else if (horoscopeView.adState == 1 && horoscopeView.fbInterstitial != null
				&& horoscopeView.fbInterstitial.isAdLoaded()) {
			if (HoroscopeView.purchaseInProgress) {
				
			} else {
				horoscopeView.fbInterstitial.show();
				horoscopeView.adState = 2;
			}

		} else if (horoscopeView.adState == 0) {			
			// Reached at state 0 only when no Facebook interstitial is loaded; adState is not
			// changed here.
			horoscopeView.showInterstitial();
		}
	}

	@Override
	public final void onCollapse(View v) {		
	}	

}
