/*
 * Callback receiving a consumed purchase together with the store's result.
 */
package com.selvilia.components;

public interface ConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
