package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.SetupFinishedListener;

/**
 * Billing set up for the full horoscope dialog: then the store is asked what is owned.
 */
final class PurchaseSetupListener implements SetupFinishedListener {
	final PurchaseDialog dialog;

	PurchaseSetupListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
		if (result.isFailure()) {
			dialog.showError("Problem setting up in-app billing: " + result);
			dialog.dismiss();
		} else if (dialog.iabHelper != null) {
			dialog.iabHelper.queryInventoryAsync(dialog.inventoryListener);
		}
	}
}
