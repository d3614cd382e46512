package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * "Regenerate" shows loading, closes the dialog, then asks for the report of this index again.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
	final int index;
	final BuyingHistory history;
	RetryClickListener(final BuyingHistory buyingHistory, final int index) {
		this.history = buyingHistory;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AstroCore.showLoading(history);
		dialog.dismiss();
		// Posted 100 ms later, so the task runs after this click has returned and the dialog has
		// closed.
		this.history.handler.postDelayed(new RegenerateReportTask(this.history, this.index), 100L);
	}

}
