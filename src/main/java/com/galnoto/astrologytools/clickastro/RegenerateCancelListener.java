/*
 * A dialog button listener that ignores which button fired and the history it holds.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * "Cancel" on the regenerate dialog: only closes it.
 */
final class RegenerateCancelListener implements DialogInterface.OnClickListener {
	final BuyingHistory history;

	RegenerateCancelListener(final BuyingHistory buyingHistory) {
		this.history = buyingHistory;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing here is the whole effect; nothing else is reset.
		dialog.dismiss();
	}

}
