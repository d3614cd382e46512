package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.Purchase;

final class PurchaseFinishListener implements ConsumeFinishedListener {
	final PurchaseDialog dialog;

	PurchaseFinishListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, BillingResult result) {
		if (dialog.iabHelper == null) 
			return;
	}
	
}
