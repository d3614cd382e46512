// Stand-in for HockeyApp's update manager: does nothing.
package net.hockeyapp.android;

import android.app.Activity;

public final class UpdateManager {
	public static void register(Activity activity) {
	}

	public static void unregister() {
	}
}
