package com.selvilia.components;

import java.util.HashMap;
import java.util.Map;

/** What the store answered: the purchases owned and the details (prices) of the items asked. */
public final class Inventory {

	/**
	 * Both maps are keyed by sku, so a later entry for the same sku replaces the earlier one.
	 */
	private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	/**
	 * Null when no details were added for this sku.
	 */
	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	/** The owned purchase of the item, or null when it is not owned. */
	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	public void addSkuDetails(SkuDetails details) {
		skuMap.put(details.getSku(), details);
	}

	public void addPurchase(Purchase purchase) {
		purchaseMap.put(purchase.getSku(), purchase);
	}
}
