// Stand-in for the support library's NotificationCompat.Builder (obfuscated): builds through the platform's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class bt {
	private final Notification.Builder builder;
	// The large icon, set as a field by the caller.
	public Bitmap g;

	public bt(Context context, byte unused) {
		builder = new Notification.Builder(context);
	}

	// setSmallIcon(icon)
	public final bt a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	// setStyle(style)
	public final bt a(bs style) {
		builder.setStyle(style.style);
		return this;
	}

	// setContentIntent(intent)
	public final bt a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	// setAutoCancel(true)
	public final bt c() {
		builder.setAutoCancel(true);
		return this;
	}

	// build()
	public final Notification b() {
		return builder.setLargeIcon(g).build();
	}
}
