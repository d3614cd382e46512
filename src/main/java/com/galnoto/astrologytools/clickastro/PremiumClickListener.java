/*
 * Launches the premium subscription purchase when its button is pressed. It logs the event,
 * switches the button to a waiting text and shows the activity's progress dialog. It then sets
 * product id scme_prem and starts the billing flow, which reports to the activity's
 * purchaseListener with buildOrderId as the payload.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.Button;

final class PremiumClickListener implements View.OnClickListener {
    final InventoryQueryListener listener;
    
    PremiumClickListener(InventoryQueryListener inventoryQueryListener) {
        listener = inventoryQueryListener;
	}

	@Override
	public final void onClick(View v)
    {
		AvActivity.logAppEvent("Subscribe_Button_Premium", listener.activity.activity);
        ((Button)v).setText("Please wait..");
        listener.activity.progressDialog.show();
        listener.activity.setProductId("scme_prem");
        listener.activity.billingClient.launchPurchaseFlow(listener.activity.activity, "scmelite.item.premium4", listener.activity.purchaseListener, listener.activity.buildOrderId());
    }
}
