// Stand-in for Google Play services' OnConnectionFailedListener (obfuscated).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface v {
	// onConnectionFailed(result)
	void a(ConnectionResult result);
}
