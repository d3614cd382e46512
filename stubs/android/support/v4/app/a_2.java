// Stand-in for the support library's ActivityCompat (obfuscated), which r7 lacks: runtime permission requests.
package android.support.v4.app;

import android.app.Activity;

public final class a_2 {
	// The app's onRequestPermissionsResult answers this request code.
	static final int REQUEST_CODE = 123;

	// shouldShowRequestPermissionRationale(activity, permission)
	public static boolean a(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}

	// requestPermissions(activity, permissions), answered under request code 123
	public static void a(Activity activity, String[] permissions) {
		activity.requestPermissions(permissions, REQUEST_CODE);
	}
}
