package com.galnoto.astrologytools.clickastro;

import java.net.URLEncoder;

/**
 * Asks the server to regenerate a report for the purchase at index, then shows the outcome.
 */
final class RegenerateReportTask implements Runnable {
	final int index;

	final BuyingHistory history;

	RegenerateReportTask(final BuyingHistory buyingHistory, final int index) {
		this.history = buyingHistory;
		this.index = index;
	}

	@Override
	public final void run() {
		try {
			String orderId = HoroscopeView.getThirdPart(BuyingHistory.purchaseAt(this.history, this.index).getString("developerPayload"));
			String buyerEmail = HoroscopeView.getFourthPart(BuyingHistory.purchaseAt(this.history, this.index).getString("developerPayload"));
			// Order id and email come from the third and fourth payload parts and go into the
			// query URL-encoded.
			String url = SCMainActivity.buildServerUrl() + SCMainActivity.getReportUrlPath() + "?t=REGENERATE&oid=" + URLEncoder.encode(orderId, "UTF-8") + "&device_id=" + AppInfo.deviceId + "&em=" + URLEncoder.encode(buyerEmail, "UTF-8");
			String response = HttpHelper.fetch(url, this.history);
			// Success only if the response contains "SUCCESS"; an empty response counts as
			// failure.
			if (response.contains("SUCCESS")) {
				this.history.showMessage("Report regenerate request sent!\nPay Id : " + orderId);
			} else {
				this.history.showMessage("Unable to regenerate report. Please try after some time\n");
			}
			AstroCore.hideLoading();
		} catch (Exception err) {
			// A payload without all its parts is reported like a failed request.
			this.history.showMessage("Unable to regenerate report. Please try after some time\n");
			AstroCore.hideLoading();
		}
	}
}
