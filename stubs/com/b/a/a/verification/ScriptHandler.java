// Stand-in for the viewability SDK's script load handler: each message tries the load again.
package com.b.a.a.verification;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class ScriptHandler extends Handler {
	ScriptHandler(Context context) {
		super(context.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message) {
		AvidScriptLoader.loadScript();
	}
}
