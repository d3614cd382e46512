/*
 * Callback receiving a purchase attempt's result and the resulting purchase.
 */
package com.selvilia.components;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
