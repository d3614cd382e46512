/*
 * Callback told the outcome of store setup as one BillingResult.
 */
package com.selvilia.components;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
