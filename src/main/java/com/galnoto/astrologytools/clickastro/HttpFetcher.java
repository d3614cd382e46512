package com.galnoto.astrologytools.clickastro;

import android.content.Context;

/**
 * Blocking HTTP GET; the caller waits on a worker thread.
 */
final class HttpFetcher {
	String responseBody = "";

	public final String fetchUrl(String url, Context context) {
		// Offline returns an empty string right away without a request.
		if (!NetworkUtils.isOnline(context)) {
			return "";
		}
		// "EMPTY" is a placeholder the worker overwrites; a real body of exactly "EMPTY" would
		// loop forever.
		responseBody = "EMPTY";
		// Adds a random nocache value and app version, using & if the URL already has a query.
		String turl = url + (url.indexOf("?") >= 0 ? "&" : "?") + "nocache="
				+ Math.random() + "&verN="
				+ AstroCore.getAppVersionName(context, context.getPackageManager()) + "&verC="
				+ AstroCore.getAppVersionCode(context, context.getPackageManager());
		org.apache.a.i.b httpParamsc = new org.apache.a.i.b();
		org.apache.a.i.c.b(httpParamsc, 5000);
		org.apache.a.i.c.a(httpParamsc, 10000);
		org.apache.a.f.b.h httpClient = new org.apache.a.f.b.h(httpParamsc);
		org.apache.a.b.a.d httpGet = new org.apache.a.b.a.d(turl);
		Thread fetchThread = new FetchThread(this, turl, httpClient, httpGet);
		fetchThread.start();
		// Poll until the background thread replaces the placeholder
		try {
			// Checks once a second, so every call takes at least about one second.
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
