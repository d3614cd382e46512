// Stand-in for Google Analytics' Tracker: records and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
	public final void setScreenName(String screenName) {
	}

	public final void send(Map<String, String> hit) {
	}
}
