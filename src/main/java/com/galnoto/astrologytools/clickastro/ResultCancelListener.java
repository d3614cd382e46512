/*
 * Clears the static purchaseInProgress flag when the dialog is cancelled; because the flag is
 * static, the stored screen reference plays no part.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ResultCancelListener implements DialogInterface.OnCancelListener {
	final TabviewCompatibilityResult result;

	ResultCancelListener(final TabviewCompatibilityResult tabviewCompatibilityResult) {
		this.result = tabviewCompatibilityResult;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		TabviewCompatibilityResult.purchaseInProgress = false;
	}

}
