// Stand-in for the viewability SDK's helpers: JSON of the walked views.
package com.viewability.sdk.core.verification.utils;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvidUtils {
	public static void init(Context context) {
	}

	public static void addAdSessionId(JSONObject node, String adSessionId) {
		try {
			node.put("adSessionId", adSessionId);
		} catch (JSONException e) {
			ErrorLogger.log("AvidUtils.addAdSessionId()", e);
		}
	}

	public static long getTimestamp() {
		return SystemClock.uptimeMillis();
	}

	public static JSONObject buildSessionData(JSONObject tree) {
		JSONObject data = new JSONObject();
		try {
			data.put("timestamp", getTimestamp());
			data.put("tree", tree);
		} catch (JSONException e) {
			ErrorLogger.log("AvidUtils.buildSessionData()", e);
		}
		return data;
	}
}
