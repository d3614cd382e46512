/*
 * Starts the full-match report purchase when its button is pressed. After checking the typed
 * email, it shows progress and sends the email to the server in a background UrlRequestTask. It
 * then sets the dialog's report code and launches the billing flow for the full-match item, with
 * the dialog's order key as the payload.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.selvilia.components.Toaster;

final class FullMatchBuyClickListener implements View.OnClickListener {
	final ReportInventoryListener inventoryListener;

	FullMatchBuyClickListener(ReportInventoryListener inventoryListener)
	{
		this.inventoryListener = inventoryListener;
	}

	@Override
	public final void onClick(View v)
	{
		AvActivity.logAppEvent("Buy_Full_Horoscope_Button", inventoryListener.dialog.activity);
		// isValidEmail also stores this text in CompatibilityReportDialog.email, which
		// FullMatchPurchaseListener later sends with the report request.
		if(!CompatibilityReportDialog.isValidEmail(inventoryListener.dialog.emailField.getText().toString())){
			Toaster.show(inventoryListener.dialog.activity, "Please provide a valid email!");
		}
		else{
			((Button)v).setText("Please wait..");
			inventoryListener.dialog.progressBar.setVisibility(View.VISIBLE);
						
			String url = SCMainActivity.buildServerUrl() + "getPoruthamReport.php?rt=" + 
					AstroCore.md5("UPD-EMAIL") + "&em=" + inventoryListener.dialog.emailField.getText().toString() + "&id=" + FreeHoroscopeActivity.horoscopeResult;					
			Log.e("turl", url);
			(new UrlRequestTask(inventoryListener.dialog, url)).execute();
			
			// setReportCode must come before getOrderKey so the payload starts with scme_fm.
			inventoryListener.dialog.setReportCode("scme_fm");
			inventoryListener.dialog.iabHelper.launchPurchaseFlow(inventoryListener.dialog.activity, "scmelite.item.fullmatch", inventoryListener.dialog.purchaseListener, inventoryListener.dialog.getOrderKey());
		}
	}
}
