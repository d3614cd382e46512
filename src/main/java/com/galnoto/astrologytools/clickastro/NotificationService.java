/*
 * Background service that does its work only when the TTL_NOTIFY setting is 1. It then holds a
 * partial wake lock, checks the background-data setting, loads lagna and star from "AppSettings"
 * and runs NotificationStopTask. showServerAd fetches a JSON ad list, caches it and picks the
 * first ad whose id is above lastShownAd and whose date is today. It posts that ad as a
 * notification that opens either an in-app activity or NotificationWebView, logs an analytics
 * event and records the id. Ad details are kept in static fields shared across the process.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.selvilia.components.ByteEncoder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {

	/**
	 * Static, set by showServerAd from the last ad it shows; the cached userInfoJson below is
	 * likewise shared for the whole process.
	 */
	public static String adType = "";
	public static String adClass = null, adUrl = null, adBigPicUrl = "";
	/**
	 * Released before a new lock is taken in checkAndFetch, and again in onDestroy.
	 */
	private PowerManager.WakeLock wakeLock;
	SharedPreferences prefs;
	private int lagna = 0, star = 0, spareK = 0, spareL = 0;

	FirebaseAnalytics analytics;
	public static String userInfoJson = null;

	// Fetches the server ad list and shows the first unseen ad dated today.
	static void showServerAd(NotificationService service) {
		Intent targetIntent = null;
		String query = "rt=" + AstroCore.md5("NOTF") + "&id="
				+ AppInfo.deviceId + "&build=TL";
		String response = HttpHelper.fetch(SCMainActivity.buildServerUrl()
				+ SCMainActivity.buildRequestPath() + query, service);
		// A null response leaves the cached list untouched, so the last good list is used again.
		if (response != null) {
			SharedPreferences.Editor editor = service.prefs.edit();
			editor.putString("serverAds", response);
			editor.commit();
		}
		// A missing cache, bad JSON or a non-numeric id all end the method through the outer
		// catch, with nothing shown.
		try {
			String adsJson = service.prefs.getString("serverAds", null);
			JSONArray ads = new JSONArray(adsJson);
			// Ads are checked in array order; the first one that passes both tests wins.
			for (int index = 0; index < ads.length(); index++) {
				JSONObject ad = new JSONObject(ads.getString(index));
				// With lastShownAd at 12, an ad with id 11 is skipped and one with id 13 moves on
				// to the date check.
				if (Integer.parseInt(ad.getString("id"), 10) > service.prefs
						.getInt("lastShownAd", 0)) {
					String adDate = ad.getString("date");
					Calendar now = Calendar.getInstance();
					// Today is the device's local date in "yyyy-MM-dd", so the ad's date must
					// match that string exactly.
					if (adDate.equals(new SimpleDateFormat("yyyy-MM-dd",
							Locale.ENGLISH).format(now.getTime()))) {
						adType = ad.getString("type");
						adClass = ad.getString("class");
						// Built once and reused by later ads in the same process; null values
						// become "".
						if (userInfoJson == null) {
							JSONObject userInfo = new JSONObject();
							userInfo.put("lang", nullToEmpty(AstroCore.languageCode));
							userInfo.put("place", nullToEmpty(AstroCore.placeName));
							userInfo.put("email", nullToEmpty(AstroCore.getAccountEmail(service)));
							userInfo.put("phone", nullToEmpty(AppInfo.contactPhone));
							userInfoJson = userInfo.toString();
						}
						adBigPicUrl = ad.getString("bigpic");
						adUrl = ad.getString("info");
						// Only when bigpic is longer than 10 characters. A url that already has a
						// query string gets "&ujd=", any other gets "?ujd=", followed by the
						// encoded user JSON and "&build=TL".
						if (adBigPicUrl.length() > 10) {
							adUrl = new StringBuilder().append(adUrl)
									.append(adUrl.indexOf("?") >= 0 ? "&ujd=" : "?ujd=")
									.append(ByteEncoder.encode(userInfoJson.getBytes()))
									.append("&build=TL").toString();
						}
						String title = ad.getString("title");
						String appTitle = service.getResources()
								.getText(R.string.app_title).toString();
						String message = ad.getString("message");
						// Read from a different preferences file than prefs; defaults to "1",
						// which plays the sound.
						int soundSetting = Integer.parseInt(service
								.getSharedPreferences("com.galnoto.astrologytools.clickastro",
										Context.MODE_PRIVATE)
								.getString("TTL_NOTIFY_SOUND", "1"), 10);
						NotificationManager manager = (NotificationManager) service
								.getSystemService(Context.NOTIFICATION_SERVICE);
						PendingIntent pendingIntent;
						// INAPP builds a back stack for the class named in the ad. Any failure,
						// such as an unknown class, leaves the pending intent null.
						if (adType.equals("INAPP")) {
							try {
								targetIntent = new Intent(service, Class.forName(adClass));
								targetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								android.support.v4.app.TaskStackBuilder stackBuilder = android.support.v4.app.TaskStackBuilder
										.from(service);
								stackBuilder.addNextIntent(targetIntent);
								pendingIntent = stackBuilder.getPendingIntent(0, 0);
							} catch (Exception e) {
								pendingIntent = null;
							}
						} else {
							pendingIntent = null;
						}
						// Falls back to the web view with adUrl, and also stores the url under
						// "webview_url".
						if (targetIntent == null || pendingIntent == null) {
							Intent webIntent = new Intent(service.getApplicationContext(),
									NotificationWebView.class);
							webIntent.putExtra("url", adUrl);
							SharedPreferences.Editor editor = service.prefs.edit();
							editor.putString("webview_url", adUrl);
							editor.commit();
							pendingIntent = PendingIntent.getActivity(service, 0, webIntent, 0);
						}
						// The base notification built with the older constructor; on API 16 and up
						// the builders below replace it.
						Notification notification = new Notification(
								R.drawable.icon_starclockme, title,
								System.currentTimeMillis());
						Notification.Builder pictureBuilder = new Notification.Builder(service);
						// On API 16 and up, a big-text notification with the app title and message
						// becomes the default.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							Bitmap largeIcon = BitmapFactory.decodeResource(
									service.getResources(), R.drawable.icon_starclockme);
							Notification.Builder textBuilder = new Notification.Builder(
									service).setSmallIcon(R.drawable.icon_starclockme);
							Notification.BigTextStyle textStyle = new Notification.BigTextStyle();
							textStyle.setBigContentTitle(appTitle);
							textStyle.bigText(message);
							textBuilder.setStyle(textStyle);
							textBuilder.setLargeIcon(largeIcon);
							textBuilder.setSmallIcon(R.drawable.icon_starclockme);
							textBuilder.setContentIntent(pendingIntent);
							textBuilder.setAutoCancel(true);
							notification = textBuilder.build();
						}
						// When a big picture url is present, this picture style replaces the
						// big-text version. downloadBitmap returns null if the download fails.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && adBigPicUrl.length() > 10) {
							Bitmap picture = downloadBitmap(adBigPicUrl);
							pictureBuilder.setAutoCancel(true);
							pictureBuilder.setTicker(appTitle);
							pictureBuilder.setContentTitle(title);
							pictureBuilder.setContentText(message);
							pictureBuilder.setSmallIcon(R.drawable.icon_starclockme);
							pictureBuilder.setStyle(new Notification.BigPictureStyle()
									.bigPicture(picture).setBigContentTitle(appTitle)
									.setSummaryText(message));
							pictureBuilder.setContentIntent(pendingIntent);
							pictureBuilder.build();
							notification = pictureBuilder.getNotification();
						}
						// The id comes from the title's hash, so a later ad with the same title
						// replaces this notification.
						manager.notify(title.hashCode(), notification);
						if (soundSetting == 1) {
							try {
								Uri soundUri = RingtoneManager
										.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								RingtoneManager.getRingtone(
										service.getApplicationContext(), soundUri).play();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						service.analytics = FirebaseAnalytics.getInstance(service
								.getApplicationContext());
						Bundle params = new Bundle();
						params.putString("type", adType);
						service.analytics.logEvent("notificationReceivedGeneralAd", params);
						// lastShownAd is saved only after posting, so an exception before this
						// point leaves the ad eligible on the next run.
						SharedPreferences.Editor editor = service.prefs.edit();
						editor.putInt("lastShownAd", Integer.parseInt(ad.getString("id"), 10));
						editor.commit();
						return;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static String nullToEmpty(String s) {
		if (s == null) {
			return "";
		} else {
			return s;
		}
	}

	private void checkAndFetch() {
		// If the setting is not 1, the method does nothing and the service is not stopped here.
		boolean fetchNotif = AppUtils.parseIntSafe(getSharedPreferences(
				"com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE)
				.getString("TTL_NOTIFY", "1")) == 1;
		if (fetchNotif) {
			Log.e("scme", "Service Started");
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// Any earlier lock is released first, so repeated starts do not stack wake locks.
			if (wakeLock != null) {
				wakeLock.release();
			}
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AV_APP");
			wakeLock.acquire();
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			boolean dataConnected = cm.getBackgroundDataSetting();
			// With background data off, the service stops itself, and onDestroy releases the lock
			// just taken.
			if (!dataConnected) {
				stopSelf();
			} else {
				prefs = getSharedPreferences("AppSettings",
						Context.MODE_PRIVATE);
				lagna = prefs.getInt("currentLagna", 0);
				star = prefs.getInt("currentStar", 0);
				NotificationStopTask task = new NotificationStopTask(this);
				task.execute();
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		checkAndFetch();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkAndFetch();
		// onStartCommand does not call super, so the legacy onStart is not reached through it.
		// START_NOT_STICKY keeps the system from restarting the service after it is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	/**
	 * Returns null on any failure, and also when the stream does not decode as an image.
	 */
	static Bitmap downloadBitmap(String url) {
		Bitmap bm = null;

		try {

			URL aURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			bm = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
		} catch (Exception e) {

		}
		return bm;
	}

}
