// Stand-in for HockeyApp's crash manager (obfuscated): reports nothing.
package net.hockeyapp.android;

import android.app.Activity;

public final class b_2 {
	// register(activity)
	public static void a(Activity activity) {
	}
}
