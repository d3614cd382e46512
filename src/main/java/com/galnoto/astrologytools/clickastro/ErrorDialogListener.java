package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * The OK button of the place editor's messages: closes the message, leaving the form as it is.
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {
	final PlaceModifyActivity activity;

	ErrorDialogListener(PlaceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes only the message; nothing typed in the place editor is changed or cleared.
		dialog.dismiss();
	}
}
