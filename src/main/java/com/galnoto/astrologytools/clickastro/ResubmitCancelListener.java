package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * "Cancel" on the premium re-submit dialog: only closes it.
 */
final class ResubmitCancelListener implements DialogInterface.OnClickListener {
	final BuyingHistory history;

	ResubmitCancelListener(final BuyingHistory buyingHistory) {
		this.history = buyingHistory;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any button closes the dialog; the premium report is not requested again.
		dialog.dismiss();
	}

}
