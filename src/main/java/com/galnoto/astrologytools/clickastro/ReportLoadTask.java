/*
 * Loads the compatibility report into the result screen's WebView. onPreExecute shows the progress
 * dialog, doInBackground builds the report URL from the encoded input, and onPostExecute
 * configures the WebView and loads the URL. ReportPageFinishedClient cancels the dialog when the
 * page finishes.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;

final class ReportLoadTask extends AsyncTask {
    final TabviewCompatibilityResult tabviewCompatibilityResult;

    ReportLoadTask(TabviewCompatibilityResult tabviewCompatibilityResult) {
        this.tabviewCompatibilityResult = tabviewCompatibilityResult;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return buildReportUrl();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // The plain PageLoadClient is set before loadUrl and then replaced by
            // ReportPageFinishedClient, which handles the page finish.
            tabviewCompatibilityResult.webView.setWebViewClient(new PageLoadClient());
            tabviewCompatibilityResult.webView.getSettings().setJavaScriptEnabled(true);
            tabviewCompatibilityResult.webView.getSettings().setAppCacheEnabled(false);
            tabviewCompatibilityResult.webView.loadUrl(tabviewCompatibilityResult.pendingReport);
            tabviewCompatibilityResult.webView.setWebViewClient(new ReportPageFinishedClient(this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        tabviewCompatibilityResult.progressDialog.show();

    }

    private String buildReportUrl() {
        try {
            // input already holds URL-encoded JSON plus raw device and build parameters, so it is
            // appended as it is. The URL goes into pendingReport, and the method returns an empty
            // string on success or null on failure.
            tabviewCompatibilityResult.pendingReport = SCMainActivity.buildServerUrl()
                    + "getPoruthamReport.php?input=" + tabviewCompatibilityResult.input;
            System.out.println("Url>>" + tabviewCompatibilityResult.pendingReport);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return "";
    }
}
