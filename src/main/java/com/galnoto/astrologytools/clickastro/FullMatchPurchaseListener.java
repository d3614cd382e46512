/*
 * Finishes a compatibility-report purchase started from CompatibilityReportDialog. A failed
 * result, a payload whose device part differs from the dialog's order key, or an unexpected SKU
 * shows an alert and closes the dialog. For the full-match item, it stamps the purchase JSON with
 * a purchase time and appends it to the payHistory list in preferences. It then asks the server to
 * generate the report for the id taken from the payload, tells the user the outcome, and consumes
 * the purchase through the dialog's consumeListener. The dialog's activity must be a
 * TabviewCompatibilityResult, because this handler casts it.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvilia.components.BillingResult;
import com.selvilia.components.Purchase;
import com.selvilia.components.PurchaseFinishedListener;
import com.selvilia.components.Toaster;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

final class FullMatchPurchaseListener
	implements PurchaseFinishedListener
{
	final CompatibilityReportDialog dialog;

	FullMatchPurchaseListener(CompatibilityReportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase)
	{
		// A null iabHelper ends the callback with no effect.
		if(dialog.iabHelper==null)
			return;
		if (result.isFailure())
		{
			dialog.showAlert((new StringBuilder("Error purchasing: ")).append(result).toString());
			AvActivity.logAppEvent("GP_Matching_Failed_Unknown", dialog.activity);
			dialog.dismiss();
		} else
		if (!dialog.isVerified(purchase))
		{
			dialog.showAlert("Error purchasing. Authenticity verification failed.");
			AvActivity.logAppEvent("GP_Matching_Failed_Authentication", dialog.activity);
			dialog.dismiss();
		} else
		if (purchase.getSku().equals("scmelite.item.fullmatch"))
		{
			try
			{
				JSONObject purchaseInfo = new JSONObject(purchase.getOriginalJson());
				purchaseInfo.put("purchaseTime", AstroCore.currentDateTimeString());
				
				String purchaseString = purchaseInfo.toString();
				SharedPreferences prefs = dialog.activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
				android.content.SharedPreferences.Editor editor = prefs.edit();
				// The history is a JSON array of strings. A missing key starts from "[]", so the
				// first purchase yields a one-element array holding the serialized purchase.
				String historyJson = prefs.getString("payHistory", "[]");
				JSONArray payArray = new JSONArray(historyJson);
				payArray.put(purchaseString);
				editor.putString("payHistory", payArray.toString());
				
				editor.commit();
				TabviewCompatibilityResult  tabview = (TabviewCompatibilityResult)dialog.activity;
				String marriageId = TabviewCompatibilityResult.extractField(purchase.getDeveloperPayload());
				String pdata = purchase.getOriginalJson();
				// reportRequested is set before the server call, so it stays true even when the
				// request fails.
				tabview.reportRequested = true;
				try {
					pdata = URLEncoder.encode(pdata, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					pdata = "";
				}
				Log.i("scme", "processOnlineReport 1");
				String turl = SCMainActivity.buildServerUrl() + "getPoruthamReport.php?rt=" + AstroCore.md5("GENERATE") + "&id=" + marriageId
						+ "&device_id=" + AppInfo.deviceId + "&em=" + CompatibilityReportDialog.email + "&purchaseData=" + pdata;
				Log.i("scme", "processOnlineReport 2");
				// Success only requires that the response contains SUCCESS somewhere. Any other
				// reply just shows a toast, and the purchase is still consumed below.
				if (HttpHelper.fetch(turl, tabview).contains("SUCCESS")) {
					Log.i("scme", "processOnlineReport 3");
					AlertDialog alert = new AlertDialog.Builder(tabview).create();
					alert.setTitle("Full Marriage Report");
					alert.setMessage("Thanks for the payment.\nYour matching report will be sent to your provided email id in PDF format.For any further details please contact customer support\n\nReference Id :"
							+ marriageId);
					alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new ReportAlertClickListener(tabview));
					alert.show();
				} else {
					Toaster.show(tabview, "Unable to reach the server. Check your internet.");
				}
				AvActivity.logAppEvent("GP_Matching_Buy_Success", dialog.activity);
				dialog.iabHelper.consumeAsync(purchase, dialog.consumeListener);
				dialog.dismiss();
				
			} catch (Exception e)
			{
				dialog.showAlert("Error while saving purchased item");
				dialog.dismiss();
			}
		} else
		{
			dialog.showAlert("Invalid SKU");
			dialog.dismiss();
		}
	}
}
