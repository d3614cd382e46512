package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * "Cancel" on the subscription re-submit dialog: only closes it.
 */
final class SubscriptionCancelListener implements DialogInterface.OnClickListener {
	final BuyingHistory history;

	SubscriptionCancelListener(final BuyingHistory buyingHistory) {
		this.history = buyingHistory;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes; nothing is re-submitted.
		dialog.dismiss();
	}

}
