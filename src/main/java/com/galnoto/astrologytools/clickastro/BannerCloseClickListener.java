package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * Close on the banner shown when leaving the free horoscope: closes the banner and the screen.
 */
final class BannerCloseClickListener implements View.OnClickListener {
	final BannerAdDialog dialog;

	BannerCloseClickListener(BannerAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Dismissed first, so the dialog's window does not outlive the activity finished next.
		dialog.dismiss();
		dialog.horoscopeView.finish();
	}
}
