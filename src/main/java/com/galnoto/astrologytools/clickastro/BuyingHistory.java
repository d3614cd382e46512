/*
 * Lists past purchases and lets the user retry delivery for a chosen one. onCreate reads the
 * "payHistory" preference, defaulting to an empty string, and passes it to a LoadPurchasesTask.
 * Tapping an entry reads that purchase's developerPayload and, by the marker text in its first
 * part, offers a regenerate or re-submit dialog whose listeners receive this activity and the row
 * position. Static helpers expose private state to those helper classes: purchaseAt wraps
 * getPurchase, and the two post methods queue resubmit tasks on this activity's handler.
 * toDisplayDate and toSqlDateTime convert between the stored and displayed date forms.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyingHistory extends AvActivity implements  OnItemClickListener {

	/**
	 * Read only through getPurchase; while it is null, every lookup returns null instead of
	 * throwing.
	 */
	JSONArray purchases;
	private SharedPreferences prefs;

	/**
	 * Created during construction of the activity on the main thread, so tasks posted to it run on
	 * that thread's looper.
	 */
	Handler handler = new Handler();

	static void postSubscriptionResubmit(BuyingHistory history, int position) {
		// Runs the subscription resubmit task about 100 ms later on the main thread rather than
		// inside the current callback.
		history.handler.postDelayed(new SubscriptionResubmitTask(history, position), 100L);
	}

	static void postPremiumResubmit(BuyingHistory history, int position) {
		history.handler.postDelayed(new PremiumResubmitTask(history, position), 100L);
	}

	// converts a display date back to the yyyy-MM-dd HH:mm:ss form
	static String toSqlDateTime(String date) throws ParseException {
		// Example: "0" becomes "Sat 01 Jan 2000 00:00:00", which parses and formats to "2000-01-01
		// 00:00:00". Any other input must already be in the "E dd MMM yyyy HH:mm:ss" form, or a
		// ParseException reaches the caller.
		String displayDate = toDisplayDate(date);
		Date dt = new SimpleDateFormat("E dd MMM yyyy HH:mm:ss", Locale.ENGLISH).parse(displayDate);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(dt);
	}

	static JSONObject purchaseAt(BuyingHistory history, int position) {
		return history.getPurchase(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		setContentView(R.layout.buy_list);

		String prefHistory = prefs.getString("payHistory", "");

		LoadPurchasesTask lpt = new LoadPurchasesTask(this, prefHistory);
		lpt.execute();
	}

	private JSONObject getPurchase(int i) {

		JSONObject purchase;

		try {
			// Re-parses the element's string form, so the caller gets its own JSONObject; an index
			// out of range, a null array or an element that is not an object all give null.
			purchase = new JSONObject(purchases.get(i).toString());

		} catch (Exception e) {
			purchase = null;
		}

		return purchase;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {

		try {

			// A null purchase makes getString throw; the outer catch then swallows it, and the tap
			// does nothing.
			JSONObject purchase = getPurchase(position);

			// extract message
			String purchaseMessage = HoroscopeView.getFirstPart(purchase.getString("developerPayload"));

			// The checks run in order, fh, then sub or sb, then prem, so a payload with more than
			// one marker gets the first matching dialog; a payload with none shows nothing.
			if (purchaseMessage.contains("scme_fh")) {

				AlertDialog dlg = new AlertDialog.Builder(this).create();
				dlg.setTitle("Regenerate Report");
				dlg.setMessage("Click on the regenerate button if you haven't received your report yet.\n\nThe regenerated report will be sent to your email address.");
				dlg.setButton(Dialog.BUTTON_NEUTRAL, "Regenerate", new RetryClickListener(this, position));
				dlg.setButton2("Cancel", new RegenerateCancelListener(this));
				dlg.show();

			}
			else if (purchaseMessage.contains("scme_sub") || purchaseMessage.contains("scme_sb")) {
				AlertDialog dlg = new AlertDialog.Builder(this).create();
				dlg.setTitle("Re-submit Subscription");
				dlg.setMessage("Click on the re-submit button if you haven't get activated your subscription.\n\nYou have to restart the app to make changes affect.");
				dlg.setButton(Dialog.BUTTON_NEUTRAL, "Re-submit", new SubscriptionResubmitListener(this, position));
				dlg.setButton2("Cancel", new SubscriptionCancelListener(this));
				dlg.show();
			}
			else if (purchaseMessage.contains("scme_prem")) {
				AlertDialog dlg = new AlertDialog.Builder(this).create();
				dlg.setTitle("Re-submit Subscription");
				dlg.setMessage("Click on the re-submit button if you haven't get activated your subscription.\n\nYou have to restart the app to make changes affect.");
				// Same text as the subscription dialog, but the premium listener pair is used, so
				// the two cases lead to different resubmit tasks.
				dlg.setButton(Dialog.BUTTON_NEUTRAL, "Re-submit", new PremiumResubmitListener(this, position));
				dlg.setButton2("Cancel", new ResubmitCancelListener(this));
				dlg.show();
			}

		} catch (Exception e) {

		}

	}

	static String toDisplayDate(String date) {
		SimpleDateFormat df;
		Date dt;
		String result;

		// Only the exact string "0" is replaced with the fixed 2000-01-01 date; any other value is
		// returned as it is.
		if (date.equals("0"))
		{
			try {
				df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				dt = df.parse("2000-01-01 00:00:00");
				df = new SimpleDateFormat("E dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
				result = df.format(dt);
			} catch (Exception e) {
				result = "0";
			}
		}
		else
			result = date;

		return result;

	}

	/**
	 * Shows a single-button dialog titled with the app_title string.
	 */
	protected final void showMessage(String message) {
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle(getResources().getText(R.string.app_title));
		dlg.setMessage(message);
		dlg.setButton(Dialog.BUTTON_NEUTRAL, "OK", new MessageOkListener(this));
		dlg.show();
	}



}
