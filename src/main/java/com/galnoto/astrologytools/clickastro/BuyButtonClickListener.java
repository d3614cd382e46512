/*
 * Click handler for the full-horoscope buy button: it checks the email typed into the purchase
 * dialog, reports it to the server and starts the in-app purchase of the scmelite.item.fh item.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.Button;

import com.selvilia.components.Toaster;

final class BuyButtonClickListener implements View.OnClickListener{
	
	final QueryResultListener listener;

	BuyButtonClickListener(QueryResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		AvActivity.logAppEvent(
				"Buy_Full_Horoscope_Button",
				listener.dialog.activity);
		String emailId = listener.dialog.emailField.getText()
				.toString();

		// isValidEmail also stores the text in the static PurchaseDialog.email, which buildPayload
		// reads below, so this check must come before the payload is built.
		if (!PurchaseDialog.isValidEmail(emailId)) {
			Toaster.show(listener.dialog.activity,
					"Please provide a valid email!");
			
		} else {
			Button btnSender = (Button) v;
			btnSender.setText("Please wait..");
			listener.dialog.progressBar.setVisibility(View.VISIBLE);
			listener.dialog.updateEmail(
					listener.dialog.emailField.getText().toString(),
					FreeHoroscopeActivity.horoscopeResult);

			// Set before buildPayload so the payload reads scme_fh, then the hashed device id,
			// horoscopeResult and the email, joined by dashes.
			listener.dialog.setPayloadPrefix("scme_fh");			
			listener.dialog.iabHelper.launchPurchaseFlow(listener.dialog.activity, "scmelite.item.fh",
					listener.dialog.purchaseResultListener,
					listener.dialog.buildPayload());

		}
	}
}
