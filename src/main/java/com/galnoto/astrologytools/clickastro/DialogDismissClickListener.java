/*
 * Dialog button handler that closes the dialog whichever button was pressed; the stored result
 * screen takes no part in the click.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final TabviewCompatibilityResult result;

	DialogDismissClickListener(final TabviewCompatibilityResult tabviewCompatibilityResult) {
		this.result = tabviewCompatibilityResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
