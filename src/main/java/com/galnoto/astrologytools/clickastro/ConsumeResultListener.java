/*
 * Handles the end of consuming a purchase for an In_app_Purchase_Activity. On success it reports
 * the purchase to the server according to its SKU. The standard subscription goes as URL-encoded
 * purchase JSON in a SUBSCRIBE request, and the premium item goes through sendPremiumSubscription
 * with false as its flag. A failed consume, or any exception while reporting, shows a message and
 * finishes the activity.
 */
package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ConsumeResultListener implements ConsumeFinishedListener {
    final In_app_Purchase_Activity activity;

    ConsumeResultListener(In_app_Purchase_Activity in_app_purchase_activity)
    {
    	activity = in_app_purchase_activity;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, BillingResult result)
    {
    	// Nothing is done once the activity's billingClient is null.
    	if(activity.billingClient==null)
    		return;
        if(result.isSuccess() == true)
            try{
	        	if(purchase.getSku().equals("scmelite.item.subscribe"))
	            {
	        		// Casts the activity's activity field to In_app_Purchase_Activity. A
	        		// ClassCastException here reaches the outer catch, which finishes the
	        		// activity.
	        		In_app_Purchase_Activity myActivity = ((In_app_Purchase_Activity)activity.activity);
					String rptId = HoroscopeView.getThirdPart(purchase.getDeveloperPayload());
					String pdata = purchase.getOriginalJson();
					try {
						// If UTF-8 encoding throws, the purchase data is sent empty and the
						// request still goes out.
						pdata = URLEncoder.encode(pdata, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						pdata = "";
					}
					String turl = SCMainActivity.buildServerUrl() + SCMainActivity.buildRequestPath() + "rt=" + 
									AstroCore.md5("SUBSCRIBE") + "&device_id=" + AppInfo.deviceId + "&purchaseData=" + pdata ;
					String result2 = HttpHelper.fetch(turl, myActivity);
					boolean  success = result2.contains("SUCCESS");
	        	}
	        	else if(purchase.getSku().equals("scmelite.item.premium4")){
	        		In_app_Purchase_Activity.sendPremiumSubscription(purchase.getOriginalJson(), false, activity.activity);
	        	}
            }catch(Exception e){
            	activity.showMessageDialog("Error while processing purchased item");
            	activity.finish();
            }
        else
        {
        	activity.showMessageDialog((new StringBuilder("Error while consuming: ")).append(result).toString());
        	activity.finish();
        }
    }
}
