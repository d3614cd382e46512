package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * OK on Prashna's "Please enter arudam value" prompt: the dialog closes itself, and nothing else
 * changes.
 */
final class OkClickListener implements DialogInterface.OnClickListener {
	final PrashnaActivity activity;

	OkClickListener(PrashnaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing to do here: an AlertDialog button closes the dialog after its listener returns.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
