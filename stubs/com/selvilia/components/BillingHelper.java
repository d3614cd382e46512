// Stand-in for the Google Play in-app billing store (the app's helper around the Play billing
// service), which can't be had here. It sets up, answers an inventory with no purchase owned and a
// price for each item asked, and fails every purchase flow: the app stays unpaid. Only a test's own
// call to grantNextPurchase() makes the next purchase flow succeed; that purchase is then owned
// until it is consumed.
package com.selvilia.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {

	/** The store's answer when no purchase can be made. */
	static final int BILLING_UNAVAILABLE = 3;

	private static boolean grantNext = false;
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	private final Context context;
	private String logTag = "BillingHelper";

	public BillingHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	/** For tests only: the next purchase flow succeeds (once). */
	public static void grantNextPurchase() {
		grantNext = true;
	}

	public void setLogTag(String tag) {
		logTag = tag;
	}

	public void startSetup(SetupFinishedListener listener) {
		listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
	}

	public void queryInventoryAsync(InventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."),
				queryInventory(false, null));
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
		Inventory inventory = new Inventory();
		for (Purchase purchase : owned.values()) {
			inventory.addPurchase(purchase);
		}
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				inventory.addSkuDetails(new SkuDetails(sku, "USD 0.00"));
			}
		}
		return inventory;
	}

	public void launchPurchaseFlow(Activity activity, String sku, PurchaseFinishedListener listener,
			String developerPayload) {
		if (!grantNext) {
			Log.d(logTag, "No store: purchase of " + sku + " fails");
			listener.onPurchaseFinished(new BillingResult(BILLING_UNAVAILABLE,
					"Billing unavailable: no store on this device"), null);
			return;
		}
		grantNext = false;
		Purchase purchase;
		try {
			long now = System.currentTimeMillis();
			JSONObject order = new JSONObject();
			order.put("orderId", "GPA.STANDIN-" + now);
			order.put("packageName", context.getPackageName());
			order.put("productId", sku);
			order.put("purchaseTime", now);
			order.put("purchaseState", 0);
			order.put("developerPayload", developerPayload);
			order.put("purchaseToken", UUID.randomUUID().toString());
			purchase = new Purchase(order.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		owned.put(sku, purchase);
		listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"), purchase);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
		owned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new BillingResult(BillingResult.OK, "Successful consume of sku "
				+ purchase.getSku()));
	}
}
