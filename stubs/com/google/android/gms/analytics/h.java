// Stand-in for Google Analytics' HitBuilders.EventBuilder (obfuscated); the stand-in tracker sends nothing, so no field is kept.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class h {
	// set(name, value)
	public final h a(String name, String value) {
		return this;
	}

	// build()
	public final Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
