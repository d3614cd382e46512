package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.Purchase;

/**
 * The paid marriage report consumed after its GENERATE request: nothing is left to do.
 */
final class ReportConsumeListener implements ConsumeFinishedListener {
	final CompatibilityReportDialog dialog;

	ReportConsumeListener(CompatibilityReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, BillingResult result) {
	}
}
