/*
 * Cancels the progress dialog once the report page finishes and stores the URL's text after its
 * last '#' in FreeHoroscopeActivity.horoscopeResult, e.g. "page#abc" stores "abc".
 */
package com.galnoto.astrologytools.clickastro;

import android.webkit.WebView;

final class ReportPageFinishedClient extends PageLoadClient {
    final ReportLoadTask reportLoadTask;

    ReportPageFinishedClient(ReportLoadTask reportLoadTask) {
        this.reportLoadTask = reportLoadTask;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        reportLoadTask.tabviewCompatibilityResult.progressDialog.cancel();
        String[] urlParts = url.split("#");
        FreeHoroscopeActivity.horoscopeResult = urlParts[urlParts.length - 1];
    }
}
