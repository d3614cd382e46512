package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.SetupFinishedListener;

/**
 * Billing set up for the marriage report dialog: then the store is asked what is owned.
 */
final class ReportBillingSetupListener implements SetupFinishedListener {
	final CompatibilityReportDialog dialog;

	ReportBillingSetupListener(CompatibilityReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
		// Without billing the dialog cannot sell anything, so it closes after the alert.
		if (result.isFailure()) {
			dialog.showAlert("Problem setting up in-app billing: " + result);
			dialog.dismiss();
		} else if (dialog.iabHelper != null) {
			dialog.iabHelper.queryInventoryAsync(dialog.inventoryListener);
		}
	}
}
