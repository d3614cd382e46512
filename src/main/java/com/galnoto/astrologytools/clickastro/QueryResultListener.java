package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.selvilia.components.BillingResult;
import com.selvilia.components.Inventory;
import com.selvilia.components.InventoryFinishedListener;

import java.util.ArrayList;

/**
 * The store's answer for the full horoscope dialog: the buy button gets its price (in rupees when
 * the store prices the item in INR) and its click listener.
 */
final class QueryResultListener implements InventoryFinishedListener {
	final PurchaseDialog dialog;

	QueryResultListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		// A null iabHelper ends this quietly, with no error and no change to the button.
		if (dialog.iabHelper == null)
			return;
		if (result.isFailure()) {
			dialog.showError("Failed to query inventory: " + result);
			dialog.dismiss();
			return;
		}
		try {
			// The store may answer before the prices are in.
			if (!dialog.pricesLoaded)
				dialog.pricesLoaded = dialog.loadPrices();
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add("scmelite.item.fh");
			// queryInventory runs synchronously here; missing SKU details throw and land in the
			// catch below, which closes the dialog.
			String price = dialog.iabHelper.queryInventory(true, skuList).getSkuDetails("scmelite.item.fh")
					.getPrice().contains("INR") ? PurchaseDialog.horoscopeInrPrice : PurchaseDialog.horoscopeUsdPrice;
			// The progress bar hides only on this path; every failure closes the dialog instead.
			dialog.billingReady = true;
			dialog.buyCreditButton.setText(String.format(dialog.horoscopeBuyText, price));
			dialog.buyCreditButton.setOnClickListener(new BuyButtonClickListener(this));
			dialog.progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			dialog.showError("Unexpected error occurred :" + e);
			dialog.dismiss();
		}
	}
}
