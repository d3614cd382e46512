/*
 * Dialog for buying a full horoscope or premium subscription through in-app billing. onCreate
 * hides the premium button and starts PriceLoaderTask; show() then creates the BillingHelper and
 * starts its setup, so iabHelper is null until show runs. Buy handlers set the payload prefix,
 * build a developer payload and launch the purchase. PurchaseResultListener then checks the result
 * with verifyPurchase and stores it with savePurchase. The email and the four price strings are
 * static, shared by every instance and by other classes.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvilia.components.BillingHelper;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.PurchaseFinishedListener;
import com.selvilia.components.Purchase;
import com.selvilia.components.InventoryFinishedListener;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseDialog extends Dialog {
	/**
	 * Holds the last address passed to isValidEmail, valid or not; buildPayload embeds it.
	 */
	public static String email = "";
	/**
	 * These price strings remain "Unknown" until loadPrices succeeds.
	 */
	public static String horoscopeInrPrice = "Unknown";
	public static String premiumSubInrPrice = "Unknown";
	public static String horoscopeUsdPrice = "Unknown";
	public static String premiumSubUsdPrice = "Unknown";
	BillingHelper iabHelper;
	Button buyCreditButton;
	Button buyPremiumButton;
	EditText emailField;
	View progressBar;

	private String payloadPrefix = "";
	boolean billingReady = false;
	boolean pricesLoaded = false;

	/**
	 * An AsyncTask may execute only once, so each dialog instance loads prices once, from
	 * onCreate.
	 */
	private AsyncTask priceLoader = new PriceLoaderTask(this);
	String horoscopeBuyText = "";
	String premiumBuyText = "";
	InventoryFinishedListener inventoryListener = new QueryResultListener(this);
	PurchaseFinishedListener purchaseResultListener = new PurchaseResultListener(this);
	ConsumeFinishedListener consumeListener = new HoroscopeConsumeListener(this);
	/**
	 * The two consume fields hold separate HoroscopeConsumeListener instances.
	 */
	ConsumeFinishedListener queryListener = new HoroscopeConsumeListener(this);
	AvActivity activity;

	/**
	 * Fire-and-forget: the request runs in UrlRequestTask's background and its response is
	 * discarded. The email is URI-encoded, while id is appended as given.
	 */
	final void updateEmail(String emailId, String id) {
		String urlStr = SCMainActivity.buildServerUrl() + "appstat.php?rt="
				+ AstroCore.md5("UPD-EMAIL") + "&em=" + Uri.encode(emailId)
				+ "&id=" + id;
		Log.e("turl", urlStr);
		new UrlRequestTask(this, urlStr).execute();
	}

	/**
	 * Appends the purchase to the "payHistory" JSON array in the AppSettings preferences, with
	 * purchaseTime replaced by the current time; a missing entry starts from "[]". Entries are
	 * stored as JSON strings, not nested objects. Malformed purchaseData or history throws
	 * JSONException before anything is written.
	 */
	final void savePurchase(String purchaseData) throws JSONException {
		JSONObject purchaseInfo = new JSONObject(purchaseData);
		purchaseInfo.put("purchaseTime", AstroCore.currentDateTimeString());
		String purchaseString = purchaseInfo.toString();
		SharedPreferences settings = activity.getSharedPreferences(
				"AppSettings", 0);
		SharedPreferences.Editor editor = settings.edit();
		JSONArray history = new JSONArray(settings.getString("payHistory",
				"[]"));
		history.put(purchaseString);
		editor.putString("payHistory", history.toString());
		// commit writes synchronously, so the history is stored before the caller continues.
		editor.commit();
	}

	public PurchaseDialog(AvActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(R.layout.dlg_earn_credit);
		// Both buy buttons read "Connecting.." until later code replaces the text.
		buyCreditButton = (Button) findViewById(R.id.btn_buy_credit);
		buyCreditButton.setText("Connecting..");
		buyPremiumButton = (Button) findViewById(R.id.btn_buy_premium);
		buyPremiumButton.setVisibility(View.INVISIBLE);
		TextView captionView = (TextView) findViewById(R.id.detailed_caption);
		captionView.setText("");
		priceLoader.execute();
		buyPremiumButton.setText("Connecting..");
		emailField = (EditText) findViewById(R.id.txt_email_id);
		progressBar = findViewById(R.id.progress_bar);
	}

	@Override
	public final void show() {
		super.show();
		try {
			// Billing setup happens only after the dialog is visible; on any exception the error
			// alert is shown and this dialog is dismissed.
			iabHelper = new BillingHelper(activity, AppInfo.getPublicKey());
			iabHelper.setLogTag("AV-IAB");
			iabHelper.startSetup(new PurchaseSetupListener(this));
		} catch (Exception e) {
			showError("Something went wrong!" + e.getMessage());
			dismiss();
		}

	}

	/**
	 * Blocks on HttpHelper.fetch. Returns true only if all six keys are read. A missing key or bad
	 * JSON returns false, but fields assigned before the failing key keep their new values.
	 */
	final boolean loadPrices() {
		String jsonResp = HttpHelper
				.fetch(SCMainActivity
						.buildServerUrl()
						+ SCMainActivity
								.buildRequestPath()
						+ "rt="
						+ AstroCore
								.md5("GP-BTN-TEXTS")
						+ "&device_id=" + AppInfo.deviceId, activity);

		try {
			JSONObject prices = new JSONObject(jsonResp);
			horoscopeBuyText = prices.getString("buy_horoscope");
			premiumBuyText = prices.getString("buy_premium_sub");
			horoscopeInrPrice = prices.getString("buy_horoscope_inr");
			horoscopeUsdPrice = prices.getString("buy_horoscope_usd");
			premiumSubInrPrice = prices.getString("buy_premium_sub_inr");
			premiumSubUsdPrice = prices.getString("buy_premium_sub_usd");
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * The alert is built on the activity rather than this dialog, and its OK button is handled by
	 * ErrorDialogClickListener with this dialog.
	 */
	final void showError(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setTitle(activity.getResources().getText(R.string.app_title));
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new ErrorDialogClickListener(this));
		alertDialog.show();
	}

	final boolean verifyPurchase(Purchase purchase) {
		String str = purchase.getDeveloperPayload();

		String[] expectedParts = buildPayload().split("-");
		String[] receivedParts = str.split("-");
		if (!expectedParts[1].equals(receivedParts[1])) {
			return false;
		}
		return true;
	}

	@Override
	public final void onBackPressed() {
		dismiss();
		HoroscopeView horoscopeView = (HoroscopeView) activity;
		horoscopeView.resetAfterAd();
	}

	/**
	 * The format is prefix-md5(deviceId)-horoscopeResult-email, and an empty prefix yields a
	 * leading dash. Dashes inside the email add extra parts after index 3 but do not shift index
	 * 1.
	 */
	public final String buildPayload() {
		return payloadPrefix + "-" + AstroCore.md5(AppInfo.deviceId) + "-" 	
				+ FreeHoroscopeActivity.horoscopeResult + "-" + email;
	}

	public static boolean isValidEmail(String address) {
		email = address;
		boolean bool = false;
		String emailId = address;
		if(emailId.trim().equals("")) {
			return bool;
		}
		Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(address);
		bool = matcher.matches();
		
		return bool;
	}
	
	public final void setPayloadPrefix(String payloadPrefix) {
		this.payloadPrefix = payloadPrefix;
	}
}
