package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.Purchase;

/**
 * A restored marriage report purchase consumed: nothing is left to do.
 */
final class ReportRestoreListener implements ConsumeFinishedListener {
	final CompatibilityReportDialog dialog;

	ReportRestoreListener(CompatibilityReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, BillingResult result) {
	}
}
