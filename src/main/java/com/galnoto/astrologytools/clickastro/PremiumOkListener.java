package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "OK" on the thanks-for-the-payment message: closes the screen, since the plan is active only
 * after a restart.
 */
final class PremiumOkListener implements DialogInterface.OnClickListener {
	final Activity activity;

	PremiumOkListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only this activity finishes; the dialog closes through its own button handling.
		activity.finish();
	}
}
