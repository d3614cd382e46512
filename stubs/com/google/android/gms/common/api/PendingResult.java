// Stand-in for Google Play services' PendingResult (obfuscated members): the result is ready at once.
package com.google.android.gms.common.api;

public final class PendingResult {
	private final z result;

	public PendingResult(z result) {
		this.result = result;
	}

	// setResultCallback(callback)
	public final void a(aa callback) {
		callback.a(result);
	}
}
