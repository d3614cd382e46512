/*
 * Runnable that posts one stored purchase back to the server. It reads the purchase JSON at index
 * from BuyingHistory and rewrites its purchaseTime. It then builds a URL carrying the md5 of the
 * request type, the device id and the URL-encoded JSON, and reports the reply through the same
 * BuyingHistory.
 */
package com.galnoto.astrologytools.clickastro;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Re-submits the standard subscription at index to the server, with its purchase time back in
 * the yyyy-MM-dd HH:mm:ss form, then shows the outcome.
 */
class SubscriptionResubmitTask implements Runnable {
	final int index;

	final BuyingHistory history;

	final String request;

	SubscriptionResubmitTask(final BuyingHistory buyingHistory, final int index) {
		// The short form always uses the request type SUBSCRIBE.
		this(buyingHistory, index, "SUBSCRIBE");
	}

	SubscriptionResubmitTask(final BuyingHistory buyingHistory, final int index, final String request) {
		this.history = buyingHistory;
		this.index = index;
		this.request = request;
	}

	@Override
	public final void run() {
		try {
			JSONObject purchase = BuyingHistory.purchaseAt(this.history, this.index);
			// The time is replaced inside the JSON object itself, so the encoded payload below
			// carries the converted form.
			purchase.put("purchaseTime", BuyingHistory.toSqlDateTime(purchase.getString("purchaseTime")));
			String url = SCMainActivity.buildServerUrl() + SCMainActivity.buildRequestPath() + "rt=" + AstroCore.md5(this.request)
					+ "&device_id=" + AppInfo.deviceId + "&purchaseData=" + URLEncoder.encode(purchase.toString(), "utf-8");
			String response = HttpHelper.fetch(url, this.history);
			// Any reply text containing SUCCESS counts as accepted; everything else gets the retry
			// message.
			if (response.contains("SUCCESS")) {
				this.history.showMessage("Subscription re-submitted!\nPlease restart the app to make changes affect.");
			} else {
				this.history.showMessage("Unable to re-submit subscription. Please try after some time\n");
			}
			AstroCore.hideLoading();
		} catch (Exception err) {}
	}
}
