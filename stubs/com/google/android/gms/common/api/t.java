// Stand-in for Google Play services' GoogleApiClient.Builder (obfuscated).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

public final class t {
	public t(Context context) {
	}

	// addApi(api)
	public final t a(Api api) {
		return this;
	}

	// enableAutoManage(activity, onConnectionFailedListener)
	public final t a(Activity activity, v listener) {
		return this;
	}

	// build()
	public final s a() {
		return new s();
	}
}
