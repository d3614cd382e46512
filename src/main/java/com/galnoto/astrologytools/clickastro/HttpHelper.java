package com.galnoto.astrologytools.clickastro;

import android.content.Context;

/**
 * Blocking GET of a URL; gives "" when offline or when the request fails.
 */
public final class HttpHelper {

	public static String fetch(String url, Context context) {
		// Makes a new fetcher on each call; because it blocks, keep it off the UI thread.
		return new HttpFetcher().fetchUrl(url, context);
	}
}
