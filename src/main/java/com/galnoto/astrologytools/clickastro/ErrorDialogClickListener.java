package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * OK on an error of the full horoscope dialog: the view leaves the purchase, as Back does.
 */
final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final PurchaseDialog dialog;

	ErrorDialogClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The cast needs the dialog's activity to be a HoroscopeView; any other activity throws here.
	 */
	@Override
	public final void onClick(DialogInterface alert, int which) {
		((HoroscopeView) dialog.activity).resetAfterAd();
	}
}
