/*
 * Consume-finished callback that PurchaseDialog hands to the billing helper; the shown body only
 * returns early when the dialog's billing helper is null and takes no other action.
 */
package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.Purchase;

final class HoroscopeConsumeListener implements ConsumeFinishedListener {
	final PurchaseDialog dialog;

	HoroscopeConsumeListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, BillingResult result) {
		if (dialog.iabHelper == null) 
			return;
	}
	
}
