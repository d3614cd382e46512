/*
 * Shows a long, vertically centred toast built from a custom layout, and writes messages to the
 * log only while debug mode is on. Each toast call also sends its text to that debug log first.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnoto.astrologytools.clickastro.tel.R;

public final class AppUtils {
	private static Toast toast;

	public static void showToast(Context context, String text) {
		logDebug(text);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) layout.findViewById(R.id.caption_loading);
		tv.setText(text);
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	public static void logDebug(String message) {
		if (AppState.debugMode) {
			Log.e("scme", message);
		}
	}

	public static int parseIntSafe(String value) {
		try {
			return Integer.parseInt(value, 10);
		} catch (Exception e) {
			// Null, empty, non-numeric and out-of-range text all return -1, so a real input of -1
			// looks the same as a failure.
			return -1;
		}
	}
}
