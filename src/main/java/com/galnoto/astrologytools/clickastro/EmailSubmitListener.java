/*
 * Handles the email prompt's submit button with no billing involved. For a valid address it
 * records a locally built purchase entry in the payment history and asks the horoscope screen to
 * process the current horoscope result with mode 1 and an empty purchase string. buildPurchaseJson
 * shapes that entry like a billing purchase record.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selvilia.components.Toaster;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

final class EmailSubmitListener implements View.OnClickListener {
	private final Dialog dialog;

	private final HoroscopeView horoscopeView;

	public EmailSubmitListener(HoroscopeView horoscopeView, Dialog dialog) {
		this.horoscopeView = horoscopeView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		EditText promptText = (EditText) dialog.findViewById(R.id.prompt_text);
		// Valid input dismisses the dialog even when processing throws; invalid input only shows a
		// toast and keeps the dialog open for another try.
		if (PurchaseDialog.isValidEmail(promptText.getText().toString())) {
			try {
				PurchaseDialog.email = promptText.getText().toString();
								
				horoscopeView.savePaymentHistory(buildPurchaseJson(FreeHoroscopeActivity.horoscopeResult));
				horoscopeView.processOnlineHoroscope(FreeHoroscopeActivity.horoscopeResult, "",
						1);
			} catch (Exception e) {
				Toaster.show(view.getContext(),
						"Unable to process horosocpe : JSONException");
			}
			dialog.dismiss();

		} else {
			Toaster.show(promptText.getContext(),
					"Invalid email id!");
		}
	}

	/**
	 * Builds the record by string concatenation. orderId and productId are fixed, and the
	 * developer payload is scme_fh-deviceId-serialId-email with the raw device id. purchaseState
	 * is 0 and purchaseToken is "0".
	 */
	private String buildPurchaseJson(String serialId) {
		// Stays "Unknown" if formatting throws; otherwise it holds an English weekday, day, month
		// abbreviation, year and 24-hour time.
		String purchaseTime = "Unknown";
		try {
			Date now = new GregorianCalendar().getTime();
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"E dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
			purchaseTime = dateFormatter.format(now);
		} catch (Exception e) {
		}
		return "{\"packageName\":\"" + horoscopeView.getPackageName()
				+ "\",\"orderId\":\"scme.premium.free.horosocpe\",\"productId\":\"scme.premium.free.horosocpe\","
				+ "\"developerPayload\":\"scme_fh-" + AppInfo.deviceId + "-" + serialId + "-"
				+ PurchaseDialog.email + "\",\"purchaseTime\":\"" + purchaseTime
				+ "\",\"purchaseState\":0" + ",\"purchaseToken\":\"0\"}";
	}

}
