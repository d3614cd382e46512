/*
 * Closes the report screen's progress dialog when a page finishes loading, first checking that the
 * dialog exists and is still showing.
 */
package com.galnoto.astrologytools.clickastro;

import android.webkit.WebView;

final class ReportWebViewClient extends PageLoadClient {
	final WebViewSamplereport report;

	ReportWebViewClient(final WebViewSamplereport webViewSamplereport) {
		this.report = webViewSamplereport;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		if (report.progressDialog != null && report.progressDialog.isShowing()) {
			report.progressDialog.cancel();
		}
	}

}
