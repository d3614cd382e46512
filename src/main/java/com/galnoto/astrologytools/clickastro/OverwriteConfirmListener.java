/*
 * Handles the Yes button of the overwrite prompt. It saves the record that was already built under
 * the chosen file name, using the save listener's activity and dialog.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
	final SaveDataClickListener saveListener;
	final String data;
	final String fileName;

	OverwriteConfirmListener(SaveDataClickListener saveListener, String data, String fileName) {
		this.saveListener = saveListener;
		this.data = data;
		this.fileName = fileName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PersonalDataActivity.savePersonData(saveListener.activity, data, fileName, saveListener.dialog);
	}
}
