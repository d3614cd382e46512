package com.selvilia.components;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store reports it, read from the store's order JSON. */
public final class Purchase {

	private final String originalJson;
	private final String orderId;
	private final String sku;
	private final String developerPayload;
	private final String token;

	public Purchase(String originalJson) throws JSONException {
		this.originalJson = originalJson;
		JSONObject o = new JSONObject(originalJson);
		orderId = o.optString("orderId");
		sku = o.optString("productId");
		developerPayload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}
}
