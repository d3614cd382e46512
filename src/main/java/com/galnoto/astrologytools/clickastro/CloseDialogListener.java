/*
 * Closes the muhurtha details dialog when its close image is tapped.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

/** The close image of the muhurtha details dialog. */
final class CloseDialogListener implements View.OnClickListener {
	final MuhurthamViewActivity activity;
	final Dialog dialog;

	CloseDialogListener(MuhurthamViewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Only the dialog closes, and the activity stays open.
		dialog.dismiss();
	}
}
