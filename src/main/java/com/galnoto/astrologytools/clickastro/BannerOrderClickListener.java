package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

/**
 * Order Now on the banner shown when leaving the free horoscope: closes the banner and opens the
 * purchase screen.
 */
final class BannerOrderClickListener implements View.OnClickListener {
	final BannerAdDialog dialog;

	BannerOrderClickListener(BannerAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Unlike Close, this leaves the horoscope screen open beneath the purchase screen.
		dialog.horoscopeView.startActivity(new Intent(dialog.horoscopeView, In_app_Purchase_Activity.class));
	}
}
