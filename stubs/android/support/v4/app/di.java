// Stand-in for the support library's TaskStackBuilder (obfuscated): hands on to the platform's TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public final class di {
	private final TaskStackBuilder builder;

	private di(TaskStackBuilder builder) {
		this.builder = builder;
	}

	// create(context)
	public static di a(Context context) {
		return new di(TaskStackBuilder.create(context));
	}

	// addNextIntent(intent)
	public final di a(Intent intent) {
		builder.addNextIntent(intent);
		return this;
	}

	// getPendingIntent()
	public final PendingIntent b() {
		return builder.getPendingIntent(0, 0);
	}
}
