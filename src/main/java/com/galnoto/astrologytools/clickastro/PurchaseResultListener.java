/*
 * Handles the billing result of a purchase launched from PurchaseDialog. Failures, and payloads
 * that fail verifyPurchase, show an error and close the dialog. Accepted SKUs are saved to payment
 * history, passed to the horoscope screen, logged, consumed, and then the dialog is closed. Any
 * other SKU is rejected with an error.
 */
package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.PurchaseFinishedListener;
import com.selvilia.components.Purchase;

final class PurchaseResultListener implements PurchaseFinishedListener {
	final PurchaseDialog dialog;

	PurchaseResultListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
		// Callbacks arriving while the dialog has no billing helper are ignored entirely.
		if (dialog.iabHelper != null) {
			if (result.isFailure()) {
				dialog.showError("Error purchasing: " + result);
				AvActivity.logAppEvent(
						"GP_Horoscope_Failed_Unknown",
						dialog.activity);
				dialog.dismiss();
			} else if (!dialog.verifyPurchase(purchase)) {
				dialog.showError("Error purchasing. Authenticity verification failed.");
				AvActivity.logAppEvent(
						"GP_Horoscope_Failed_Authentication",
						dialog.activity);
				dialog.dismiss();
			} else {
				if (purchase.getSku().equals("scmelite.item.fh")
						|| purchase.getSku().equals("scmelite.item.premium4")) {
					try {
						// processOnlineHoroscope gets mode 0 and the original purchase JSON,
						// unlike EmailSubmitListener's mode 1 and empty string. If saving or
						// processing throws, the catch below shows an error and the purchase is
						// not consumed.
						dialog.savePurchase(purchase.getOriginalJson());
						((HoroscopeView) dialog.activity)
								.processOnlineHoroscope(HoroscopeView
										.getThirdPart(purchase.getDeveloperPayload()),
										purchase.getOriginalJson(), 0);
						AvActivity.logAppEvent(
								"GP_Horoscope_Buy_Success",
								dialog.activity);
						// Only the premium4 SKU also logs the subscription event and sends the
						// record through In_app_Purchase_Activity.sendPremiumSubscription.
						if (purchase.getSku().equals(
								"scmelite.item.premium4")) {
							AvActivity
									.logAppEvent(
											"GP_Horoscope_PremiumSub_Success",
											dialog.activity);
							In_app_Purchase_Activity
									.sendPremiumSubscription(
											purchase.getOriginalJson(), true,
											dialog.activity);
						}
						dialog.iabHelper.consumeAsync(purchase,
								dialog.consumeListener);
						dialog.dismiss();
					} catch (Exception ex) {
						dialog.showError("Error while saving purchased item");
						dialog.dismiss();
					}
				} else {
					dialog.showError("Invalid SKU");
					dialog.dismiss();
				}
			}
		}
	}
}
