package com.galnoto.astrologytools.clickastro;

import android.webkit.WebViewClient;

/**
 * The app's WebViewClient: pages and the links in them load inside the app's own WebView. Screens
 * that react to a finished page extend it.
 */
class PageLoadClient extends WebViewClient {
}
