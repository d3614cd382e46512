package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel on the save dialog of the personal data screen: closes it without saving.
 */
final class CancelClickListener implements View.OnClickListener {
	final PersonalDataActivity activity;
	final Dialog dialog;

	CancelClickListener(PersonalDataActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Only dismisses; nothing entered in the dialog is saved.
		dialog.dismiss();
	}
}
