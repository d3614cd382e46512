package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.selvilia.components.BillingResult;
import com.selvilia.components.Inventory;
import com.selvilia.components.InventoryFinishedListener;

import java.util.ArrayList;

/**
 * The store's answer for the marriage report dialog: with the prices from the server, the buy
 * button gets its caption (the rupee price when the store prices the item in INR) and its click
 * listener.
 */
final class ReportInventoryListener implements InventoryFinishedListener {
	final CompatibilityReportDialog dialog;

	ReportInventoryListener(CompatibilityReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		// With a null helper there is nothing to query with, so a late answer is dropped.
		if (dialog.iabHelper == null)
			return;
		if (result.isFailure()) {
			dialog.showAlert("Failed to query inventory: " + result);
			dialog.dismiss();
			return;
		}
		try {
			// Prices are loaded once; hasPrices keeps later answers from loading them again.
			if (!dialog.hasPrices)
				dialog.hasPrices = dialog.loadPrices();
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add("scmelite.item.fullmatch");
			// The caption uses the INR price when the store's price string contains INR, and the
			// USD price otherwise.
			String price = dialog.iabHelper.queryInventory(true, skuList).getSkuDetails("scmelite.item.fullmatch")
					.getPrice().contains("INR") ? CompatibilityReportDialog.poruthamPriceInr
					: CompatibilityReportDialog.poruthamPriceUsd;
			// This is set only after the price is known, so an exception below leaves loadingDone
			// false.
			dialog.loadingDone = true;
			dialog.buyCreditButton.setText(String.format(dialog.poruthamBuyText, price));
			dialog.buyCreditButton.setOnClickListener(new FullMatchBuyClickListener(this));
			dialog.progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			dialog.showAlert("Unexpected error occurred :" + e);
			dialog.dismiss();
		}
	}
}
