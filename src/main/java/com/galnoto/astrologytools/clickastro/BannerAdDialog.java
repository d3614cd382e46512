/*
 * Full-screen translucent dialog that shows the banner_ads layout. It cannot be cancelled with
 * back or an outside tap, so it closes only through the handlers on its close and order buttons,
 * and each handler receives this dialog.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galnoto.astrologytools.clickastro.tel.R;

final class BannerAdDialog extends Dialog {
	
    /**
     * Kept for the click listeners, which reach the owning screen through this dialog.
     */
    final HoroscopeView horoscopeView;

	BannerAdDialog( HoroscopeView horoscopeView, Context context) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		this.horoscopeView = horoscopeView;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_ads);
		setCancelable(false);

		findViewById(R.id.button_close).setOnClickListener(new BannerCloseClickListener(this));

		findViewById(R.id.order_now).setOnClickListener(new BannerOrderClickListener(this));
	}
}
