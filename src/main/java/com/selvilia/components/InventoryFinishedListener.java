/*
 * Callback receiving the store's result and the inventory it returned.
 */
package com.selvilia.components;

public interface InventoryFinishedListener {
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
