/*
 * Posts the enquiry data to a callback-request service in the background and, once the response
 * arrives on the UI thread, clears the data and shows a thank-you or failure message through
 * EnquiryNext.showMessage.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;
import android.util.Log;

final class EnquiryUploadTask extends AsyncTask {
    /**
     * Final and set to true in the constructor, so the outcome depends only on the response text.
     */
    final boolean enabled;
    final EnquiryNext enquiry;

    EnquiryUploadTask(EnquiryNext enquiry) {
        this.enquiry = enquiry;
        this.enabled = true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String url = "https://www.vendor.example/campaign/request_callback_SCMEPRO_freeenq.php?";
        // The system property "scme.server", when set, names the base address in place of the
        // literal one, as in SCMainActivity.buildServerUrl().
        String server = System.getProperty("scme.server");
        if (server != null) {
            url = server + url.substring(url.indexOf("campaign/"));
        }
        // The body is enquiryData's string form; the response text is returned to onPostExecute.
        return HttpPostClient.postSync(this.enquiry.enquiryData.toString(), url);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String result = (String) response;
        super.onPostExecute(result);

        Log.e("JDATA", result);

        // The collected data is cleared once a response arrives, whatever the outcome.
        this.enquiry.enquiryData = null;

        // Success means only that the response contains "SUCCESS"; any other text, including an
        // error page, shows the network-error message.
        if(result.contains("SUCCESS") && this.enabled) {
            EnquiryNext.showMessage(this.enquiry, "Thank you. Our Product Specialist will contact you shortly.");
        } else {
            EnquiryNext.showMessage(this.enquiry, "Network error. Enquiry failed!");
        }
    }
}
