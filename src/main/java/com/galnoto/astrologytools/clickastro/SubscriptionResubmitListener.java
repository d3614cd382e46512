package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * Confirming shows loading, closes the dialog, then re-submits the standard subscription at this
 * index.
 */
final class SubscriptionResubmitListener implements DialogInterface.OnClickListener {
	final int index;
	final BuyingHistory history;
	SubscriptionResubmitListener(final BuyingHistory buyingHistory, final int index) {
		this.history = buyingHistory;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Loading goes up before the dialog closes, so there is no gap before the re-submit
		// starts. The task hides it after showing the outcome.
		AstroCore.showLoading(history);
		dialog.dismiss();
		BuyingHistory.postSubscriptionResubmit(this.history, this.index);
	}

}
