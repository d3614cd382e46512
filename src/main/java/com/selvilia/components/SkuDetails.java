package com.selvilia.components;

/** A store item with its price text as the store shows it (e.g. "USD 1.99"). */
public final class SkuDetails {

	private final String sku;
	private final String price;

	public SkuDetails(String sku, String price) {
		this.sku = sku;
		// The price stays display text; it is never parsed into an amount.
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}
}
