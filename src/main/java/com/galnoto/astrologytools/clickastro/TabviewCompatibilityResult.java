package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * The compatibility report page for the request that SubmitClickListener builds ("input"), with
 * the buttons to buy the full marriage report and to see a sample of it ("region").
 */
public class TabviewCompatibilityResult extends AvActivity {

	// Set while the full report dialog is open, so that a second tap opens no second dialog.
	static boolean purchaseInProgress = false;

	WebView webView;
	ProgressDialog progressDialog;
	String input;
	String pendingReport;
	boolean reportRequested = false;
	CompatibilityReportDialog reportDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compatibility_result);
		AstroCore.scheduleStart(this);
		input = getIntent().getStringExtra("input");
		webView = (WebView) findViewById(R.id.wbvCompatibility);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading report..");
		findViewById(R.id.btnBuyFullReport).setOnClickListener(new BuyFullReportClickListener(this));
		findViewById(R.id.btnMrgSample).setOnClickListener(new OpenMrgSampleClickListener(this));
		// The load starts only after both buttons have their listeners.
		new ReportLoadTask(this).execute();
		AstroCore.trackScreen("/CompatibilityResult", this);
	}

	/**
	 * Opens the full marriage report dialog; offline, a message says so instead, since the prices
	 * and the report come from the server.
	 */
	static void showFullReportPurchase(TabviewCompatibilityResult activity) {
		// A tap while the dialog is open does nothing. The flag is static, so it holds across
		// instances of this screen.
		if (purchaseInProgress)
			return;
		if (!NetworkUtils.isConnected(activity)) {
			AlertDialog alert = new AlertDialog.Builder(activity).create();
			alert.setTitle(activity.getResources().getText(R.string.app_title));
			alert.setMessage("No internet connection!");
			alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogDismissClickListener(activity));
			alert.show();
			return;
		}
		// The flag is set only when online, so every offline tap shows the message again.
		purchaseInProgress = true;
		activity.reportDialog = new CompatibilityReportDialog(activity);
		activity.reportDialog.setOnCancelListener(new ResultCancelListener(activity));
		activity.reportDialog.setOnDismissListener(new ResultDismissListener(activity));
		activity.reportDialog.show();
	}

	// The marriage report id: the third part of a purchase payload.
	static String extractField(String payload) {
		return HoroscopeView.getThirdPart(payload);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the billing helper first. Only results it does not handle reach the
		// default handling, and all of them do when there is no dialog or helper.
		if (reportDialog == null || reportDialog.iabHelper == null
				|| !reportDialog.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
