package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * "OK" on a result message: only closes it.
 */
final class MessageOkListener implements DialogInterface.OnClickListener {
	final BuyingHistory history;

	MessageOkListener(final BuyingHistory buyingHistory) {
		this.history = buyingHistory;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes only this message; the purchase list behind it stays as it is.
		dialog.dismiss();
	}

}
