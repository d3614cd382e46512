/*
 * Reacts to the end of billing setup for an In_app_Purchase_Activity. A failed setup offers a
 * retry and closes the activity. A successful one loads plan data from the server and, only if
 * that works, starts an asynchronous inventory query handled by the activity's
 * billingInitListener.
 */
package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.SetupFinishedListener;

final class BillingSetupListener implements SetupFinishedListener {
    final In_app_Purchase_Activity activity;
    
    BillingSetupListener(In_app_Purchase_Activity in_app_purchase_activity) {
        activity = in_app_purchase_activity;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
        if(result.isSuccess() == false) {
        	activity.showRetryDialog((new StringBuilder("Problem setting up in-app billing: Do you want to retry?\n")).append(result).toString());
        	activity.finish();
        } else
        if(activity.billingClient != null) {
            if(activity.loadPlans() == false) {
            	activity.showRetryDialog("Unable to connect to server.  Do you want to retry?\n.");
            	activity.finish();
            } else {
            	activity.billingClient.queryInventoryAsync(activity.billingInitListener);
            }

        }
    }
}
