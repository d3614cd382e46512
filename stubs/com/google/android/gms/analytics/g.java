// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (obfuscated).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class g {
	// build()
	public final Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
