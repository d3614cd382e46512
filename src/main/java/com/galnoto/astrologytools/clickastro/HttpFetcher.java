/*
 * Performs a blocking GET. Without a connection it returns an empty string at once. Otherwise it
 * starts a FetchThread and checks once a second until that thread replaces the EMPTY marker in
 * responseBody with the body or an empty string.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;

final class HttpFetcher {
	/**
	 * Volatile so the value written by the fetch thread is seen by the polling loop on the calling
	 * thread.
	 */
	volatile String responseBody = "";

	public final String fetchUrl(String url, Context context) {
		if (!NetworkUtils.isConnected(context)) {
			return "";
		}
		responseBody = "EMPTY";
		// Uses & if the URL already has a query and ? otherwise; the random nocache value makes
		// each request URL different, and the app version name and code are appended after it.
		String requestUrl = url + (url.indexOf("?") >= 0 ? "&" : "?") + "nocache="
				+ Math.random() + "&verN="
				+ AstroCore.getAppVersionName(context, context.getPackageManager()) + "&verC="
				+ AstroCore.getAppVersionCode(context, context.getPackageManager());
		org.apache.http.params.BasicHttpParams httpParams = new org.apache.http.params.BasicHttpParams();
		org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, 10000);
		org.apache.http.impl.client.DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient(httpParams);
		org.apache.http.client.methods.HttpGet httpGet = new org.apache.http.client.methods.HttpGet(requestUrl);
		Thread fetchThread = new FetchThread(this, requestUrl, httpClient, httpGet);
		fetchThread.start();
		// Poll until the background thread replaces the placeholder
		try {
			while (this.responseBody.equals("EMPTY")) {
				try {
					Thread.sleep(1000L);
				} catch (Exception e2) {
				}
			}
		} catch (Exception e) {
			this.responseBody = "";
		}
		return this.responseBody;
	}
}
