// Stand-in for Google Analytics' Tracker (obfuscated): records and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class n {
	// setScreenName(name)
	public final void a(String screenName) {
	}

	// send(hit)
	public final void a(Map<String, String> hit) {
	}
}
