package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * OK on the "Thanks for the payment" message of the marriage report: the message closes.
 */
final class ReportAlertClickListener implements DialogInterface.OnClickListener {
	final TabviewCompatibilityResult result;

	ReportAlertClickListener(TabviewCompatibilityResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface alert, int which) {
		// Only the alert closes; the result screen is left as it is, with no refresh.
		alert.dismiss();
	}
}
