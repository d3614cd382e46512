// Stand-in for Google Play services' ResultCallback (obfuscated).
package com.google.android.gms.common.api;

public interface aa {
	// onResult(result)
	void a(z result);
}
