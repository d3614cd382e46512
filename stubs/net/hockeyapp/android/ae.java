// Stand-in for HockeyApp's usage tracking (obfuscated): records nothing.
package net.hockeyapp.android;

import android.app.Activity;

public final class ae {
	public static void a(Activity activity) {
	}
}
