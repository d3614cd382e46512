/*
 * Pairs a store response code with its message. Only code 0 counts as success, and toString shows
 * both.
 */
package com.selvilia.components;

public final class BillingResult {

	public static final int OK = 0;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (response: " + response + ")";
	}
}
