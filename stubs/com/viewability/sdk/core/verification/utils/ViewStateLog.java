// Stand-in for the viewability SDK's per-walk view log: keeps nothing.
package com.viewability.sdk.core.verification.utils;

import android.view.View;

import java.util.Collection;

import org.json.JSONObject;

public final class ViewStateLog {
	public final void log(View view, JSONObject node, Collection<?> sessions) {
	}

	public final void markAdView() {
	}

	public final void reset() {
	}
}
