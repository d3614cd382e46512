package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * Confirming shows loading, closes the dialog, then re-submits the premium subscription at this
 * index.
 */
final class PremiumResubmitListener implements DialogInterface.OnClickListener {
	final int index;
	final BuyingHistory history;
	PremiumResubmitListener(final BuyingHistory buyingHistory, final int index) {
		this.history = buyingHistory;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Loading goes up before the request is posted, so it is already showing when the server
		// call begins.
		AstroCore.showLoading(history);
		dialog.dismiss();
		BuyingHistory.postPremiumResubmit(this.history, this.index);
	}

}
