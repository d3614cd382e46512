// Stand-in for Google Mobile Ads' AdRequest.Builder (obfuscated).
package com.google.android.gms.ads;

import android.os.Bundle;

public final class e {
	// addTestDevice(deviceId)
	public final e a(String deviceId) {
		return this;
	}

	// addNetworkExtrasBundle(adapterClass, extras)
	public final e a(Class<?> adapterClass, Bundle extras) {
		return this;
	}

	// build()
	public final d a() {
		return new d();
	}
}
