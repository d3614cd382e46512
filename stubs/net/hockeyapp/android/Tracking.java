// Stand-in for HockeyApp's usage tracking: records nothing.
package net.hockeyapp.android;

import android.app.Activity;

public final class Tracking {
	public static void stopUsage(Activity activity) {
	}
}
