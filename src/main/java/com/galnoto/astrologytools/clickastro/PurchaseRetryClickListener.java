/*
 * Dialog button handler that reruns billing setup for its In_app_Purchase_Activity through
 * retryBillingSetup, whichever button was pressed.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class PurchaseRetryClickListener
	implements DialogInterface.OnClickListener
{
	final In_app_Purchase_Activity activity;

	PurchaseRetryClickListener(In_app_Purchase_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		In_app_Purchase_Activity.retryBillingSetup(activity);
	}
}
