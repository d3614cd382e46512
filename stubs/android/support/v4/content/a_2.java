// Stand-in for the support library's ContextCompat (obfuscated), which r7 lacks: the permission check.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class a_2 {
	// checkSelfPermission(context, permission)
	public static int a(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
