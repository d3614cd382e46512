package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnoto.astrologytools.clickastro.tel.R;

public class NotificationWebView extends Activity {

	WebView webView;
	SharedPreferences prefs;
	String url = null;
	private FirebaseAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_webview);
		webView = (WebView) findViewById(R.id.web_view);

		// Both header images are hidden so only the web content is shown.
		findViewById(R.id.upgrade_image).setVisibility(View.GONE);
		findViewById(R.id.menu_image).setVisibility(View.GONE);

		analytics = FirebaseAnalytics.getInstance(this);

        prefs = this.getSharedPreferences("AppSettings", MODE_PRIVATE);
		url = prefs.getString("webview_url", null);
		System.out.println("url webview >>>>>>>>>>>>" + url);

        webView.setWebViewClient(new PageLoadClient());

        //To support JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		try {
			if(url != null && url.startsWith("market://")){
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(marketIntent);
				Bundle params = new Bundle();
				params.putString("url", "market");
				analytics.logEvent("notificationOpened", params);
				// Finishing after the hand-off means no blank WebView screen is left behind.
				finish();
			}else {
				webView.loadUrl(url);
				Bundle params = new Bundle();
				params.putString("url", "http");
				analytics.logEvent("notificationOpened", params);
			}
		}catch (RuntimeException e){
			e.printStackTrace();
		}

	}

}
