package com.galnoto.astrologytools.clickastro;

import android.content.Context;

/**
 * Shows the no-internet screen over the main activity when a step needs the server and there is
 * no connection; reset and destroy take it down again.
 */
final class NoInternetHelper {
	private final Context context;
	private NoInternetDialog dialog;

	NoInternetHelper(Context context) {
		this.context = context;
	}

	void showNoInternetDialog() {
		// With a connection nothing is shown and dialog keeps whatever it held.
		if (!AstroCore.hasConnection(context)) {
			dialog = new NoInternetDialog(context);
			dialog.show();
		}
	}

	void reset() {
		// This works with no dialog up, and then only clears the field.
		if (dialog != null) dialog.dismiss();
		dialog = null;
	}

	void destroy() {
		reset();
	}
}
