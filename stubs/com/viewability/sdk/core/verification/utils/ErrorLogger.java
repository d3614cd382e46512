// Stand-in for the viewability SDK's error logger: writes to the Android log.
package com.viewability.sdk.core.verification.utils;

import android.util.Log;

public final class ErrorLogger {
	public static void log(String message, Exception e) {
		Log.e("AVID", message, e);
	}
}
