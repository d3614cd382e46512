/*
 * Restores both buy buttons of an In_app_Purchase_Activity to "Buy Now" when a dialog is clicked
 * or cancelled. Cancelling reuses the click path with BUTTON_NEGATIVE, so every button and a
 * cancel have the same effect.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class PurchaseDialogResetListener
	implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
	final In_app_Purchase_Activity activity;

	PurchaseDialogResetListener(In_app_Purchase_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.buyCreditButton.setText("Buy Now");
		activity.buyPremiumButton.setText("Buy Now");
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
