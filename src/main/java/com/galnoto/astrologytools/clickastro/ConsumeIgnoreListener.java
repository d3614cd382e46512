/*
 * Consume callback for an In_app_Purchase_Activity that takes no action on the purchase or result.
 * Its only step returns early when the activity's billingClient is null, and otherwise the method
 * simply ends.
 */
package com.galnoto.astrologytools.clickastro;

import com.selvilia.components.BillingResult;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.Purchase;

final class ConsumeIgnoreListener implements ConsumeFinishedListener {
    final In_app_Purchase_Activity activity;

    ConsumeIgnoreListener(In_app_Purchase_Activity in_app_purchase_activity)
    {
    	activity = in_app_purchase_activity;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, BillingResult result)
    {
    	if(activity.billingClient==null)
    		return;
    }
}
