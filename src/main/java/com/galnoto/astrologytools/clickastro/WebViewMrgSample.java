/*
 * Opens a sample marriage report from the server in a WebView and shows a progress dialog while it
 * loads. The launching intent's region extra chooses which sample is requested.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * A sample of the full marriage report for the region ("region", "0" to "2"), from the server.
 */
public class WebViewMrgSample extends AvActivity {

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mrg_sample);
		AstroCore.scheduleStart(this);
		// The dialog is held in a package-visible field, and the activity itself is handed to
		// SampleWebViewClient below.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading sample..");
		progressDialog.show();
		WebView webView = (WebView) findViewById(R.id.wbvMrgSample);
		webView.setWebViewClient(new SampleWebViewClient(this));
		// The region string is appended unchanged as the sample query parameter.
		webView.loadUrl(SCMainActivity.buildServerUrl() + "getPoruthamReport.php?sample="
				+ getIntent().getStringExtra("region"));
		AstroCore.trackScreen("/MarriageSample", this);
	}
}
