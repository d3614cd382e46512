/*
 * Loads the server's sample horoscope report into a JavaScript-enabled WebView.
 * ReportWebViewClient is attached before loading, and a progress dialog shows meanwhile.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Shows the server's sample of the full horoscope report.
 */
public class WebViewSamplereport extends Activity {

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_report);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new ReportWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// The two true flags make the dialog indeterminate and cancelable.
		progressDialog = ProgressDialog.show(this, "", "Loading...", true, true);
		// The path comes from SCMainActivity, and t=SAMPLE asks for the sample.
		webView.loadUrl(SCMainActivity.buildServerUrl() + SCMainActivity.getReportUrlPath() + "?t=SAMPLE");
	}
}
