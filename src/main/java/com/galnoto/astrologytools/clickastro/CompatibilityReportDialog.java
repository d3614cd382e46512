/*
 * Shows a dialog that sells a compatibility report through in-app billing. show() creates a
 * BillingHelper and starts setup, and ReportBillingSetupListener drives the rest from there. The
 * inventory, purchase, consume and restore listeners are built once per dialog, and each points
 * back to it to read its views, iabHelper and order key. The order key joins reportCode, a digest
 * of the device id, FreeHoroscopeActivity.horoscopeResult and the static email, so setReportCode
 * and isValidEmail must run before a purchase is launched. Prices and email are static, so all
 * dialog instances share them.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvilia.components.BillingHelper;
import com.selvilia.components.ConsumeFinishedListener;
import com.selvilia.components.InventoryFinishedListener;
import com.selvilia.components.Purchase;
import com.selvilia.components.PurchaseFinishedListener;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class CompatibilityReportDialog extends Dialog {
	Activity activity;
	BillingHelper iabHelper;
	public CompatibilityReportDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	Button buyCreditButton;
	private Button buyPremiumButton;
	EditText emailField;
	View progressBar;
	/**
	 * Stays empty until setReportCode is called, and it forms the first dash-separated part of
	 * getOrderKey.
	 */
	private String reportCode = "";
	boolean loadingDone = false;
	/**
	 * These fields are static. isValidEmail stores whatever text it receives here, valid or not,
	 * and FullMatchPurchaseListener reads it when it builds the report request. The prices stay
	 * "Unknown" until loadPrices succeeds.
	 */
	public static String email = "", premiumSubPriceInr = "Unknown",premiumSubPriceUsd="Unknown";
	boolean  hasPrices = false;
	public static String poruthamPriceInr = "Unknown",poruthamPriceUsd = "Unknown";
	String poruthamBuyText = "";
	InventoryFinishedListener inventoryListener = new ReportInventoryListener(this);

	PurchaseFinishedListener purchaseListener = new FullMatchPurchaseListener(this);

	ConsumeFinishedListener consumeListener = new ReportConsumeListener(this);

	ConsumeFinishedListener restoreListener = new ReportRestoreListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(R.layout.dlg_earn_credit);
		TextView  title = (TextView) findViewById(R.id.dlg_title);
		title.setText("Buy Compatibility Report");
		buyCreditButton = (Button) findViewById(R.id.btn_buy_credit);
		
		// The button reads "Connecting.." until a billing listener sets new text. The premium
		// button is hidden in this dialog.
		buyCreditButton.setText("Connecting..");
		buyPremiumButton = (Button) findViewById(R.id.btn_buy_premium);
		buyPremiumButton.setVisibility(View.GONE);
		TextView detailed = (TextView) findViewById(R.id.detailed_caption);
		detailed.setText("");
		emailField = (EditText) findViewById(R.id.txt_email_id);
		progressBar = findViewById(R.id.progress_bar);



	}

	@Override
	public void show(){
		// super.show() runs first so that onCreate has inflated the views the billing callbacks
		// will touch. Any exception while the helper is created or started shows its message and
		// closes the dialog.
		super.show();
		try {
			iabHelper = new BillingHelper(activity, AppInfo.getPublicKey());
			iabHelper.setLogTag("AV-IAB");
			iabHelper.startSetup(new ReportBillingSetupListener(this));
		} catch (Exception e) {
			showAlert("Something went wrong!" + e.getMessage());
			dismiss();
		}
	}

	/**
	 * Fetches button texts and prices from the server as JSON and returns true only if all five
	 * keys were read. A fetch or parse failure is swallowed and yields false. Fields assigned
	 * before the failing key keep their new values.
	 */
	boolean loadPrices() {
		String url = SCMainActivity.buildServerUrl() + SCMainActivity.buildRequestPath() + "rt=" +
				AstroCore.md5("GP-BTN-TEXTS") + "&device_id=" + AppInfo.deviceId;
		String response = "";
		boolean success = false;
		response = HttpHelper.fetch(url, activity);
		try{
			JSONObject prices = new JSONObject(response);
			poruthamBuyText = prices.getString("buy_poruthamrep");
			poruthamPriceInr = prices.getString("buy_porutham_inr");
			poruthamPriceUsd = prices.getString("buy_porutham_usd");
			premiumSubPriceInr = prices.getString("buy_premium_sub_inr");
			premiumSubPriceUsd = prices.getString("buy_premium_sub_usd");
			success = true;
		}catch(Exception e){
		}
		return success;
	}

	void showAlert(String message) {
		AlertDialog dialogBox = new AlertDialog.Builder(activity).create();
		dialogBox.setTitle(activity.getResources().getText(R.string.app_title));
		dialogBox.setMessage(message);

		dialogBox.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new AlertOkClickListener(this));
		dialogBox.show();
	}

	// A purchase belongs to this device when the second dash-separated part of its payload matches the order key.
	boolean isVerified(Purchase purchase) {
		String payload = purchase.getDeveloperPayload();
		String thisKey = getOrderKey();
		String[] thisKeyParts = thisKey.split("-");
		String thatKey = payload;
		String[] thatKeyParts = thatKey.split("-");
		// thisKeyParts[1] is the device-id digest from getOrderKey. A payload with no dash splits
		// into one element, so index 1 throws ArrayIndexOutOfBoundsException.
		return thisKeyParts[1].equals(thatKeyParts[1]);
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	public String getOrderKey(){
		return (reportCode + "-" + AstroCore.md5(AppInfo.deviceId) + "-" + FreeHoroscopeActivity.horoscopeResult + "-" + email);
	}

	public static boolean isValidEmail(String e){
		email = e;
		if(email.trim().equals("")) return false;
		else{
			String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(e);

			return matcher.matches();
		}
	}

	public void setReportCode(String reportCode) {
		this.reportCode = reportCode;
	}

}
