// Stand-in for Facebook Audience Network's AdError (obfuscated).
package com.facebook.ads;

public final class g {
	private final int code;
	private final String message;

	public g(int code, String message) {
		this.code = code;
		this.message = message;
	}

	// getErrorCode()
	public final int a() {
		return code;
	}

	// getErrorMessage()
	public final String b() {
		return message;
	}
}
