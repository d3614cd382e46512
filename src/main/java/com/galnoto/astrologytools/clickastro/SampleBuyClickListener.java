/*
 * One click handler for a section's sample and buy buttons, told apart by view id. Sample opens
 * the WebViewSamplereport screen; buy calls checkPurchase on the horoscope screen and tracks a
 * buy_full_report event.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class SampleBuyClickListener implements View.OnClickListener {

    private final HoroscopeView horoscopeView;
    

SampleBuyClickListener(HoroscopeView horoscopeView) {
    this.horoscopeView = horoscopeView;                
    }
	
	@Override
	public final void onClick(View v) {

		// Any other view id is ignored.
		switch (v.getId()) {
		case R.id.btn_sample:
			Intent intent = new Intent(horoscopeView,
					WebViewSamplereport.class);

			horoscopeView.startActivity(intent);

			break;
		case R.id.btn_buy:
			
			horoscopeView.checkPurchase();
			AstroCore
					.trackEvent("buy_full_report", v.getContext());
			break;
		}

	}
}
