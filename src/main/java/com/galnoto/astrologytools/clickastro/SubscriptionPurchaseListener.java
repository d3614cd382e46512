/*
 * Handles the result of a subscription purchase on an In_app_Purchase_Activity. Both buy buttons
 * are reset first, and then the result is sorted. A failure offers a retry, while a payload that
 * does not match the current order or an unknown SKU shows a message. The standard or premium item
 * is saved, reported to the server and consumed through the activity's consumeListener. For the
 * standard item, a SUCCESS reply shows a thank-you alert and records the subscription type and
 * last server date in preferences; any other reply shows a toast and finishes the activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.Context;

import com.selvilia.components.BillingResult;
import com.selvilia.components.Purchase;
import com.selvilia.components.PurchaseFinishedListener;
import com.selvilia.components.Toaster;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class SubscriptionPurchaseListener
	implements PurchaseFinishedListener
{
	final In_app_Purchase_Activity activity;

	SubscriptionPurchaseListener(In_app_Purchase_Activity in_app_purchase_activity)
	{
		activity = in_app_purchase_activity;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase)
	{
		// Resetting before any branch means a failed or cancelled flow never leaves the buttons on
		// "Please wait..".
		activity.buyCreditButton.setText("Buy Now");
		activity.buyPremiumButton.setText("Buy Now");
		System.out.println("test payment>>>>>>>>>>>>>> iab helper OnIabPurchaseFinishedListener ");
		if (result.isFailure())
		{
			System.out.println("test payment>>>>>>>>>>>>>> iab OnIabPurchaseFinishedListener failure ");
			activity.showRetryDialog("Transaction was canceled, Do you want to retry?");
			AvActivity.logAppEvent("GP_Subscription_Failed_Unknown", activity.activity);
		} else
		if (!activity.matchesCurrentOrder(purchase))
		{
			System.out.println("test payment>>>>>>>>>>>>>> iab OnIabPurchaseFinishedListener verify");
			activity.showMessageDialog("Error purchasing. Authenticity verification failed.");
			AvActivity.logAppEvent("GP_Subscription_Failed_Authentication", activity.activity);
		} else
		if (purchase.getSku().equals("scmelite.item.subscribe") || purchase.getSku().equals("scmelite.item.premium4"))
		{
			try
			{
				// The raw purchase JSON is saved before the server call, so it is kept even when
				// the server cannot be reached.
				activity.savePurchase(purchase.getOriginalJson());
				if(purchase.getSku().equals("scmelite.item.subscribe")){
					AvActivity.logAppEvent("GP_Subscription_Standard_Success", activity.activity);
					In_app_Purchase_Activity myActivity = ((In_app_Purchase_Activity)activity.activity);
					String rptId = HoroscopeView.getThirdPart(purchase.getDeveloperPayload());
					
					String pdata = purchase.getOriginalJson();
					try {
						pdata = URLEncoder.encode(pdata, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						pdata = "";
					}
					
					String turl = SCMainActivity.buildServerUrl() + SCMainActivity.buildRequestPath() + "rt=" + 
									AstroCore.md5("SUBSCRIBE") + "&device_id=" + AppInfo.deviceId + "&purchaseData=" + pdata;
					String result2 = HttpHelper.fetch(turl, myActivity);
					if(result2.contains("SUCCESS")){
						AlertDialog  alert = new AlertDialog.Builder(myActivity).create();
						alert.setTitle("Standard Subscription");
						alert.setMessage("Thanks for the payment.\nPlease restart the app for activating standard subscription.");
						alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new PremiumOkListener(myActivity));
						alert.show();
						// Preferences are written only after the server reply contains SUCCESS.
						// The date is formatted as yyyy-MM-dd HH:mm:ss with an English locale.
						android.content.SharedPreferences.Editor editor = myActivity.getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE).edit();
				        editor.putString("subscriptionAlert", "scme_sub");		
				        editor.putString("subscriptionDate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(AppInfo.lastServerDate.getTime()));
				        editor.commit();
					}
					else
					{
						Toaster.show(myActivity,"Unable to reach the server. Check your internet.");
						// Finishing the activity here does not skip the consume call below, which
						// still runs.
						myActivity.finish();
					}
					
					}
				else if(purchase.getSku().equals("scmelite.item.premium4")){
					AvActivity.logAppEvent("GP_Subscription_Premium_Success", activity.activity);
            		// Premium passes true here, while ConsumeResultListener passes false for the
            		// same item after consuming it.
            		In_app_Purchase_Activity.sendPremiumSubscription(purchase.getOriginalJson(), true, activity.activity);
				}
            		
            	// Both SKUs reach consumption once reporting returns without throwing. An
            	// exception skips consumption and only shows a message.
            	activity.billingClient.consumeAsync(purchase, activity.consumeListener);
            	
			}
			catch (Exception e)
			{
				activity.showMessageDialog("Error while saving purchased item");
			}
		} else
		{
			activity.showMessageDialog("Invalid SKU");
		}
	}
}
