// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public final class AdError {
	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public final int getErrorCode() {
		return code;
	}

	public final String getErrorMessage() {
		return message;
	}
}
