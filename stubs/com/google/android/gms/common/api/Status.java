// Stand-in for Google Play services' Status: the outcome of a request.
package com.google.android.gms.common.api;

public final class Status {
	private final boolean success;
	private final String message;

	public Status(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public final String getStatusMessage() {
		return message;
	}

	public final boolean isSuccess() {
		return success;
	}

	@Override
	public final String toString() {
		return "Status{success=" + success + ", message=" + message + "}";
	}
}
