// Stand-in for HockeyApp's crash manager: reports nothing.
package net.hockeyapp.android;

import android.content.Context;

public final class CrashManager {
	public static void register(Context context) {
	}
}
