/*
 * Runs the subscription purchase screen. onCreate fills two empty feature lists, shows a progress
 * dialog and starts billing setup with a BillingSetupListener. loadPlans fetches the plan JSON
 * from the server, fills both lists and sets the static prices used here and by PurchaseDialog.
 * launchPurchase maps productId to a store SKU and passes buildOrderId as the payload, which
 * matchesCurrentOrder later checks against the device id. The static helpers
 * sendPremiumSubscription and checkPremiumExists make blocking server calls and are also used from
 * HoroscopeView.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class In_app_Purchase_Activity extends AvActivity {
	
    ListView premiumFeaturesList;
    List premiumItems;
    ProductListAdapter premiumAdapter;
	ListView standardFeaturesList;
    List standardItems;
    ProductTextAdapter standardAdapter;


	Button buyPremiumButton, buyCreditButton;
    TextView subscriptionDetails;
	TextView premiumDetails;

    /**
     * Stay "Unknown" until loadPlans succeeds; they are static, so they survive across screens.
     */
    public static String standardPriceInr = "Unknown";
    public static String standardPriceUsd = "Unknown";

    com.selvilia.components.BillingHelper billingClient;
    ProgressDialog progressDialog;
    /**
     * Holds this screen; the dialogs, HTTP fetch and purchase flow all use it as their Activity or
     * Context.
     */
    AvActivity activity;

	/**
	 * Chosen through setProductId before launchPurchase; only "scme_prem" and "scme_sub" start a
	 * flow, and any other value does nothing.
	 */
	String productId = "";
    boolean isPaying = false;
	/**
	 * When true, launchPurchase shows a toast instead of starting a flow.
	 */
	boolean alreadySubscribed = false;
	String standardTitle = "";
	String premiumTitle = "";


	private SharedPreferences prefs;
    com.selvilia.components.InventoryFinishedListener billingInitListener = new InventoryQueryListener(this);
    com.selvilia.components.PurchaseFinishedListener purchaseListener = new SubscriptionPurchaseListener(
            this);
    com.selvilia.components.ConsumeFinishedListener consumeListener = new ConsumeIgnoreListener(this);
    com.selvilia.components.ConsumeFinishedListener subscribeListener = new ConsumeResultListener(
            this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_app_purchase_activity);

		standardFeaturesList = (ListView) findViewById(R.id.listView);
		standardItems = new ArrayList();
		standardAdapter = new ProductTextAdapter(this, getApplicationContext(),
				standardItems);
		standardFeaturesList.setAdapter(standardAdapter);

		premiumFeaturesList = (ListView) findViewById(R.id.listView_premium);
		premiumItems = new ArrayList();
		premiumAdapter = new ProductListAdapter(this, getApplicationContext(), premiumItems);
		premiumFeaturesList.setAdapter(premiumAdapter);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);


		buyCreditButton = (Button) findViewById(R.id.btn_buy_credit);
		buyCreditButton.setText("Connecting..");

		buyPremiumButton = (Button) findViewById(R.id.btn_buy_premium);

		buyPremiumButton.setText("Connecting..");

		premiumDetails = (TextView) findViewById(R.id.details_pre);

		subscriptionDetails = (TextView) findViewById(R.id.details_sub);

		// Cancelable by back press but not by outside touches; showErrorDialog cancels it when an
		// error is shown.
		progressDialog = ProgressDialog.show(this, null, "Please wait...",
				false, true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		activity = this;

		try {
            billingClient = new com.selvilia.components.BillingHelper(
					activity, AppInfo.getPublicKey());
			billingClient.setLogTag("AV-IAB");
			// The billing result arrives asynchronously in BillingSetupListener.
			billingClient.startSetup(new BillingSetupListener(this));
		} catch (Exception e) {
			String errorMsg = "Something went wrong! Unable to initiate payment. Do you want to retry?\n";
			showErrorDialog(errorMsg, true);
			// The error dialog is shown and the activity finishes right away; the retry path
			// restarts the screen.
			finish();
		}
		// prefs is assigned only in this case, so it stays null in a trial that is not ready.
		if (!AppInfo.isTrial || AppInfo.isReady()) {
			AvActivity.markLoadStart();
			prefs = getSharedPreferences("AppSettings",
					Context.MODE_PRIVATE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("test:",
				"payment>>>>>>>>>>>>>>onActivityResult(" + requestCode + ","
						+ resultCode + "," + data);
		// Results from the store purchase flow go to the billing helper first.
		if (billingClient != null
				&& !billingClient.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	public static void sendPremiumSubscription(String receipt, boolean showMsg,
											   Activity activity) {
		String purchaseData;
		try {
			// On an encoding failure the receipt is sent as an empty string.
			purchaseData = URLEncoder.encode(receipt, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			purchaseData = "";
		}

		String urlPath = SCMainActivity.buildServerUrl()
				+ SCMainActivity.buildRequestPath()
				+ "rt="
				+ AstroCore.md5("PREM-SUBSCRIBE") 
				+ "&device_id="
				+ AppInfo.deviceId + "&purchaseData=" + purchaseData;

		String resMsg = HttpHelper.fetch(urlPath, activity);

		// The thanks dialog and the stored flags need both a "SUCCESS" reply and showMsg.
		if (resMsg.contains("SUCCESS") && showMsg) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			AlertDialog dialog = alert.create();
			dialog.setTitle("Premium Subscription");
			dialog.setMessage("Thanks for the payment.\nPlease restart the app for activating premium subscription.");
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new PremiumOkListener(activity));
			dialog.show();

			// Written to the preferences file named after the package, not "AppSettings". The date
			// comes from AppInfo.lastServerDate in yyyy-MM-dd HH:mm:ss form.
			SharedPreferences sett = activity.getSharedPreferences(
					"com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sett.edit();
			String dat = "scme_prem";
			edit.putString("subscriptionAlert", dat);
			String date = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
				.format(AppInfo.lastServerDate
					.getTime());
			edit.putString("subscriptionDate", date);
			edit.commit();
		} else {
            com.selvilia.components.Toaster.show(activity,
					("Unable to reach the server. Check your internet."));
		}
	}

	public static boolean checkPremiumExists(Context context) {
		String preUrl = SCMainActivity.buildServerUrl()
				+ SCMainActivity.buildRequestPath()
				+ "rt=" + AstroCore.md5("CHECK-PREM-HORO-EXISTS") + "&device_id="
				+ AppInfo.deviceId;

		String str = HttpHelper.fetch(preUrl, context);
		boolean isPrEnabled = false;
		// There are three outcomes: a reply with neither word gives a toast and false, a reply
		// containing "TRUE" gives true, and any other reply gives false. A reply containing both
		// words counts as "TRUE".
		if (!str.contains("TRUE") && !str.contains("FALSE")) {
            com.selvilia.components.Toaster.show(context,
					"No Network Connection. Unable to reach server");
		} else if (str.contains("TRUE"))
			isPrEnabled = true;
		return isPrEnabled;
	}
	
	/**
	 * Returns true only when every key was read. Any exception gives false, and items added before
	 * the failure stay in the lists; for example, the standard list stays filled if
	 * "buy_premium_sub" is missing.
	 */
	final boolean loadPlans() {
		String url = SCMainActivity.buildServerUrl() + SCMainActivity.buildRequestPath() + "rt="
				+ AstroCore.md5("GP-BTN-CAPTS") + "&device_id=" + AppInfo.deviceId;
		String data = HttpHelper.fetch(url, activity);
		JSONObject plans = null;
		boolean success = false;
		try {
			plans = new JSONObject(data);

			JSONObject standardPlan = plans.getJSONObject(
			        "buy_standard_sub");
			standardTitle = standardPlan.getString("title");


			JSONArray standardFeatures = standardPlan.getJSONArray("features");

			for (int i = 0; i < standardFeatures.length(); i++) {
				com.selvilia.components.ProductItem item = new  com.selvilia.components.ProductItem();
				item.setStandardFeature(standardFeatures.getString(i));
				standardItems.add(item);
			}
			standardAdapter.notifyDataSetChanged();
			// Called after notifyDataSetChanged so the list's height is measured with the new
			// items.
			com.selvilia.components.ListViewHelper.adjustHeight(standardFeaturesList);


			JSONObject premiumPlan = plans.getJSONObject(
				"buy_premium_sub");
			premiumTitle = premiumPlan.getString("title");


			JSONArray premiumFeatures = premiumPlan.getJSONArray("features");

			for (int i = 0; i < premiumFeatures.length(); i++) {
				com.selvilia.components.ProductItem item = new com.selvilia.components.ProductItem();
				item.setPremiumFeature(premiumFeatures.getString(i));
				premiumItems.add(item);
				Log.e("array>>>>",premiumFeatures.getString(i) +" >>");
			}
			premiumAdapter.notifyDataSetChanged();
			com.selvilia.components.ListViewHelper.adjustHeight(premiumFeaturesList);
			// Prices are read last, so a failure earlier leaves the old static prices unchanged.
			standardPriceInr = plans.getString("buy_standard_sub_inr");
			standardPriceUsd = plans.getString("buy_standard_sub_usd");

            PurchaseDialog.horoscopeInrPrice = plans.getString("buy_horoscope_inr");
            PurchaseDialog.horoscopeUsdPrice = plans.getString("buy_horoscope_usd");
            PurchaseDialog.premiumSubInrPrice = plans
                    .getString("buy_premium_sub_inr");
            PurchaseDialog.premiumSubUsdPrice = plans
                    .getString("buy_premium_sub_usd");
			success = true;

		} catch (Exception e) {
		}
		return success;
	}
	
    private void showErrorDialog(String message, boolean showRetry) {
		// The progress dialog is closed first so it does not cover the error.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		AlertDialog dialog = alert.create();
		dialog.setTitle(activity.getResources().getText(
				R.string.app_title));
		dialog.setMessage(message);
		// Cancelling and pressing "No" both run PurchaseDialogResetListener, so they end the same
		// way.
		dialog.setOnCancelListener(new PurchaseDialogResetListener(this));

		// The "Retry" button is added only when showRetry is true, which is the case for
		// showRetryDialog and not for showMessageDialog.
		if (showRetry)
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry",
				new PurchaseRetryClickListener(this));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new PurchaseDialogResetListener(this));

		dialog.show();
	}

	// Retry after a failure: the screen starts again, with a new billing setup.
	static void retryBillingSetup(In_app_Purchase_Activity activity) {
		// The new instance repeats onCreate, including a fresh billing setup; finishing this one
		// keeps a single copy on the back stack.
		activity.startActivity(new Intent(activity, In_app_Purchase_Activity.class));
		activity.finish();
	}

	void showRetryDialog(String message) {
		showErrorDialog(message, true);
	}

	void showMessageDialog(String message) {
		showErrorDialog(message, false);
	}

	// Stores the purchase with its time in the local payment history.
	void savePurchase(String purchaseJson) throws JSONException {
		JSONObject purchase = new JSONObject(purchaseJson);
		// purchaseTime is added to the JSON before storing. The result is appended as a string
		// under "payHistory" in "AppSettings", the same key HoroscopeView.savePaymentHistory uses.
		purchase.put("purchaseTime", AstroCore.currentDateTimeString());
		String entry = purchase.toString();
		SharedPreferences settings = activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		JSONArray history = new JSONArray(settings.getString("payHistory", "[]"));
		history.put(entry);
		editor.putString("payHistory", history.toString());
		editor.commit();
	}

	void launchPurchase() {
		if (!alreadySubscribed) {
			try {
				if (productId.equals("scme_prem")) {
					// The payload is productId-deviceId-millis from buildOrderId;
					// matchesCurrentOrder later compares its device part.
					billingClient.launchPurchaseFlow(activity, "scmelite.item.premium4", purchaseListener, buildOrderId());
				} else if (productId.equals("scme_sub")) {
					billingClient.launchPurchaseFlow(activity, "scmelite.item.subscribe", purchaseListener, buildOrderId());
				}
			} catch (Exception e) {
				com.selvilia.components.Toaster.show(this, e.getMessage());
			}
		} else {
			com.selvilia.components.Toaster.show(this, "You have already subscribed");
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Only the second dash-separated part, the device id, is compared, because a fresh order id
	 * has a new time and maybe a new product. For example, "scme_sub-D1-100" matches
	 * "scme_prem-D1-200". A payload without a dash throws.
	 */
	final boolean matchesCurrentOrder(com.selvilia.components.Purchase purchase) {
        String order = purchase.getDeveloperPayload();
        String orderId = buildOrderId();

        String dev = orderId.split("-")[1];
        String orderDev = order.split("-")[1];

        return dev.equals(orderDev);
    }

    /**
     * The form is productId, deviceId and current milliseconds joined by "-"; a device id
     * containing "-" would shift the parts that matchesCurrentOrder and HoroscopeView's split
     * helpers read.
     */
    public final String buildOrderId() {
        StringBuilder sb = new StringBuilder();

        sb.append(productId).append("-");
        sb.append(AppInfo.deviceId).append("-");
        sb.append(System.currentTimeMillis());

        return sb.toString();
    }

    public final void setProductId(String prodId) {
        productId = prodId;
    }

}
