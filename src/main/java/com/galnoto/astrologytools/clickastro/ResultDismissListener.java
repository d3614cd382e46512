/*
 * Clears the static purchaseInProgress flag when the dialog is dismissed for any reason, including
 * a dismissal that follows a cancel.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnDismissListener {
	final TabviewCompatibilityResult result;

	ResultDismissListener(final TabviewCompatibilityResult tabviewCompatibilityResult) {
		this.result = tabviewCompatibilityResult;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		TabviewCompatibilityResult.purchaseInProgress = false;
	}

}
