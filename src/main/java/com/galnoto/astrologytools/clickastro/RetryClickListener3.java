package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class RetryClickListener3
	implements DialogInterface.OnClickListener
{
	final In_app_Purchase_Activity activity;

	RetryClickListener3(In_app_Purchase_Activity in_app_purchase_activity)
	{
		activity = in_app_purchase_activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		In_app_Purchase_Activity.retryBillingSetup(activity);
	}
}
