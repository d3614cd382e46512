package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * OK on a message of the marriage report dialog: the message closes.
 */
final class AlertOkClickListener implements DialogInterface.OnClickListener {
	final CompatibilityReportDialog dialog;

	AlertOkClickListener(CompatibilityReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface alert, int which) {
		// Only the message is dismissed; the report dialog is not touched.
		alert.dismiss();
	}
}
