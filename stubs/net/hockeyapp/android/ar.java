// Stand-in for HockeyApp's update manager (obfuscated): does nothing.
package net.hockeyapp.android;

import android.app.Activity;

public final class ar {
	// register(activity)
	public static void a(Activity activity) {
	}

	// unregister()
	public static void a() {
	}
}
