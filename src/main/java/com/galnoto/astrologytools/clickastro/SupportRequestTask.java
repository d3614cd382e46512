/*
 * Sends a support request with the user's name, email, phone and query in the background, then
 * thanks the user and closes the support screen. onPreExecute disables the submit button and shows
 * the activity's progress dialog, and onPostExecute restores both after the request.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

final class SupportRequestTask extends AsyncTask {
    final String name;
    final String email;
    final String phone;
    final String query;

    final SupportSubmitListener listener;

    SupportRequestTask(SupportSubmitListener listener, String name, String email, String phone, String query) {
        this.listener = listener;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.query = query;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Each field is URL-encoded, e.g. "a b" becomes "a+b", and rt carries the MD5 of "SUPREQ"
        // as produced by AstroCore.md5.
        String url = SCMainActivity.buildServerUrl() + SCMainActivity.buildRequestPath() + "rt=" + AstroCore.md5("SUPREQ") + "&name=" + URLEncoder.encode(this.name) + "&email=" + URLEncoder.encode(this.email) + "&phone=" + URLEncoder.encode(this.phone) + "&query=" + URLEncoder.encode(this.query);
        Log.i("scme", "get support url: " + url);
        // The response is not read; the form travels in the URL and the body is the shared
        // AppInfo.postBody.
        HttpPostClient.postSync(AppInfo.postBody, url);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The thank-you toast is shown whatever happened in the background.
        AppUtils.showToast(this.listener.activity, "Thank you. Our Product Specialist will contact you shortly.");
        this.listener.activity.finish();
        this.listener.activity.submitButton.setEnabled(true);
        if(this.listener.activity.progressDialog != null && this.listener.activity.progressDialog.isShowing()) {
            this.listener.activity.progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.listener.activity.submitButton.setEnabled(false);
        // The activity's progress dialog must already exist here, because it is used without a
        // null check.
        this.listener.activity.progressDialog.setMessage("Please wait...");
        this.listener.activity.progressDialog.setIndeterminate(true);
        this.listener.activity.progressDialog.setCancelable(true);
        this.listener.activity.progressDialog.show();
    }
}
