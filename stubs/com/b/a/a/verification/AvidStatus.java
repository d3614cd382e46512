// Stand-in for the viewability SDK's status: enabled once its script has loaded.
package com.b.a.a.verification;

public final class AvidStatus {
	static String script;

	public static boolean isEnabled() {
		return script != null;
	}
}
