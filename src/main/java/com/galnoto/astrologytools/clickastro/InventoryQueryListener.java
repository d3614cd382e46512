/*
 * Completes the subscription screen after the first inventory query for an
 * In_app_Purchase_Activity. On success it runs a second query with details for the standard and
 * premium items and picks INR or USD price text depending on whether the store price contains INR.
 * It fills both descriptions and attaches SubscribeClickListener and PremiumClickListener to the
 * buttons. It then consumes an owned standard purchase, or failing that a premium one, whose
 * payload matches the current order. Any exception shows the error and finishes the activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import com.selvilia.components.BillingResult;
import com.selvilia.components.Inventory;
import com.selvilia.components.InventoryFinishedListener;
import com.selvilia.components.Purchase;

import java.util.ArrayList;

final class InventoryQueryListener
	implements InventoryFinishedListener
{
	final In_app_Purchase_Activity activity;

	InventoryQueryListener(In_app_Purchase_Activity in_app_purchase_activity)
	{
		activity = in_app_purchase_activity;
	}

	@Override
	public final void onQueryInventoryFinished(BillingResult result, Inventory inventory)
	{
		try{
			if(activity.billingClient==null)
				return;
			if (result.isFailure())
			{
				activity.showRetryDialog((new StringBuilder("Failed to query inventory:  Do you want to retry? \n")).append(result).toString());
				activity.finish();
			} else
			{
				ArrayList<String> skuList = new ArrayList<String>();
				skuList.add("scmelite.item.subscribe");
				skuList.add("scmelite.item.premium4");
				Inventory updatedInventory = activity.billingClient.queryInventory(true, skuList);
				// The displayed price comes from the app's own INR or USD strings; the store price
				// only selects the currency. Example: a store price "INR 250.00" selects
				// standardPriceInr, and any other text selects standardPriceUsd.
				String price = updatedInventory.getSkuDetails("scmelite.item.subscribe").getPrice().contains("INR") ? In_app_Purchase_Activity.standardPriceInr : In_app_Purchase_Activity.standardPriceUsd;
				activity.subscriptionDetails.setText(String.format(activity.standardTitle, price));
				activity.buyCreditButton.setText("Buy now");
	
				if(activity.progressDialog!=null && activity.progressDialog.isShowing()) {
					activity.progressDialog.cancel();
				}
				Log.e("test", " payment>>>>>>>>>>>>>> iab helper QueryInventoryFinishedListener ");				
				activity.buyCreditButton.setOnClickListener(new SubscribeClickListener(this));
	
				price = updatedInventory.getSkuDetails("scmelite.item.premium4").getPrice().contains("INR") ? PurchaseDialog.premiumSubInrPrice : PurchaseDialog.premiumSubUsdPrice;
				activity.premiumDetails.setText(String.format(activity.premiumTitle, price));
				activity.buyPremiumButton.setText("Buy Now");
				activity.buyPremiumButton.setOnClickListener(new PremiumClickListener(this));
				
				AvActivity.sendLoadTimeEvent(activity.activity, "SubscribeDialog", "DialogContent_Load_Time");
									
				
				Purchase firstPurchase = inventory.getPurchase("scmelite.item.subscribe");
				// At most one item is consumed per query. Premium is checked only when no matching
				// standard purchase exists, and isPaying keeps the result of whichever check ran
				// last.
				activity.isPaying = firstPurchase != null && activity.matchesCurrentOrder(firstPurchase);
				if(activity.isPaying)
					activity.billingClient.consumeAsync(inventory.getPurchase("scmelite.item.subscribe"), activity.subscribeListener);
				else{
					firstPurchase = inventory.getPurchase("scmelite.item.premium4");
					activity.isPaying = firstPurchase != null && activity.matchesCurrentOrder(firstPurchase);
					if(activity.isPaying)
						activity.billingClient.consumeAsync(inventory.getPurchase("scmelite.item.premium4"), activity.subscribeListener);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			activity.showMessageDialog("Unexpected error occurred :"+e.toString());
			activity.finish();
		}
	}
}
