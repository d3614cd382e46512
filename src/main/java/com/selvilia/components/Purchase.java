package com.selvilia.components;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store reports it, read from the store's order JSON. */
public final class Purchase {

	private final String originalJson;
	private final String sku;
	private final String developerPayload;

	public Purchase(String originalJson) throws JSONException {
		this.originalJson = originalJson;
		JSONObject o = new JSONObject(originalJson);
		// optString gives "" for an absent key, so sku and payload are never null. Only malformed
		// JSON throws.
		sku = o.optString("productId");
		developerPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}
}
