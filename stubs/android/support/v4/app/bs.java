// Stand-in for the support library's NotificationCompat.BigTextStyle (obfuscated): the platform's BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public final class bs {
	final Notification.BigTextStyle style = new Notification.BigTextStyle();

	// setBigContentTitle(title)
	public final bs a(CharSequence title) {
		style.setBigContentTitle(title);
		return this;
	}

	// bigText(text)
	public final bs b(CharSequence text) {
		style.bigText(text);
		return this;
	}
}
