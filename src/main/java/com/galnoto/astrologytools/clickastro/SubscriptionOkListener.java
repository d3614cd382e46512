/*
 * Dismisses the dialog whose button it handles; the SCMainActivity passed in at construction is
 * kept in a field.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * "OK" on the subscription-active message: only closes it.
 */
final class SubscriptionOkListener implements DialogInterface.OnClickListener {
	
	final SCMainActivity activity;
	
	SubscriptionOkListener(SCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing is the whole response, whichever button value arrives in which.
		dialog.dismiss();
	}

}
