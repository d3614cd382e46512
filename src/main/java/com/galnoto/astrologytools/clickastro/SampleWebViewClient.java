/*
 * Closes the sample screen's progress dialog when a page finishes loading, first checking that the
 * dialog exists and is still showing.
 */
package com.galnoto.astrologytools.clickastro;

import android.webkit.WebView;

final class SampleWebViewClient extends PageLoadClient {
	final WebViewMrgSample sample;

	SampleWebViewClient(final WebViewMrgSample webViewMrgSample) {
		this.sample = webViewMrgSample;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		if (sample.progressDialog != null && sample.progressDialog.isShowing()) {
			sample.progressDialog.cancel();
		}
	}

}
