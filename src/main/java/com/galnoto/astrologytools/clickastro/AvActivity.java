/*
 * A base activity for the app's screens, shared through static and per-instance state. On
 * creation, any subclass other than SCMainActivity runs the expiry check and sets up ads and
 * Firebase analytics. Resume and pause keep a static visibility flag, and pause adds the time
 * since the last resume and one view to per-activity JSON maps in shared preferences. logAppEvent
 * keeps similar counts for named events. markLoadStart must come before sendLoadTimeEvent for a
 * load-time hit to be sent.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Calendar;

import net.hockeyapp.android.CrashManager;

import org.json.JSONObject;

public class AvActivity extends AppCompatActivity {
	
	/**
	 * Static, so all activities share it. It holds whatever the most recent onResume or onPause
	 * across them set.
	 */
	public static boolean activityVisible = true;
	/**
	 * Zero means no load is being timed. markLoadStart sets it, and sendLoadTimeEvent always
	 * resets it.
	 */
	private static long loadStartTime = 0;
	public static FirebaseAnalytics analytics;
    /**
     * Minutes to wait between expiry checks, chosen by the stored currentRemaining value. The
     * default index 2 gives 10 minutes.
     */
    private static final int[] notifyIntervalsMinutes = new int[] {0, 5, 10, 15, 20, 30};
    public static View.OnClickListener defaultClickListener = new NoOpClickListener();

	/**
	 * Per instance. It is set in onResume and read in onPause to measure time on screen.
	 */
	long resumeTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check is by simple class name, so renaming SCMainActivity would make it run this
		// setup too.
		if (!getClass().getSimpleName().equals("SCMainActivity")) {
			checkAppExpiry(false);
			Context context = getApplicationContext();
			String publisherId = getString(R.string.admob_app_pub_id);
			MobileAds.initialize(context, publisherId);
			analytics = FirebaseAnalytics.getInstance(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityVisible = true;
		if ("TL".equals("ML")) {
			final long currentTime = System.currentTimeMillis();
			if (this != null) {
				SharedPreferences prefs = getSharedPreferences("HockeyApp", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("startTime" + hashCode(), currentTime);
				editor.apply();
			}
		}
		resumeTime = System.currentTimeMillis();
		String activityName = getClass().getSimpleName();
		try {
			if (!activityName.equals("SCMainActivity")) {
				SharedPreferences prefs = getSharedPreferences("com.galnoto.astrologytools.clickastro", MODE_PRIVATE);
				String activityTimeJson = prefs.getString("StatsActivityTime", "{}");
				JSONObject activityTime = new JSONObject(activityTimeJson);
				// The total is stored in milliseconds and logged in seconds. For example, 65,400
				// ms becomes 65, because the long division truncates before Math.round.
				long timeSpent = activityTime.has(activityName)?activityTime.getLong(activityName):0;
				AppUtils.logDebug(activityName + ":" + (timeSpent>0?(Math.round(timeSpent/1000)): 0) + " seconds");
			}
		} catch (Exception e) {
			if (AppState.debugMode) e.printStackTrace();
		}
		if("TL".equals("ML") && "TL".equals("ML")) {
			CrashManager.register(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityVisible = false;
		String activityName = getClass().getSimpleName();
		// The elapsed time, the pause time minus the resume time, is added to the stored
		// per-activity total.
		long pauseTime = System.currentTimeMillis();
		long initialTime = this.resumeTime;
		try {
			SharedPreferences prefs = getSharedPreferences("com.galnoto.astrologytools.clickastro", MODE_PRIVATE);
			SharedPreferences.Editor prefsEdit = prefs.edit();
			String activityTimeJson = prefs.getString("StatsActivityTime", "{}");
			JSONObject activityTime = new JSONObject(activityTimeJson);
			long timeSpent = activityTime.has(activityName)?activityTime.getLong(activityName):0;
			// Example: resumed at 10,000 and paused at 25,000 adds 15,000 ms to the stored total
			// for this class name.
			activityTime.put(activityName, timeSpent + (pauseTime - initialTime));
			prefsEdit.putString("StatsActivityTime", activityTime.toString());
			prefsEdit.commit();
		} catch (Exception e) {
			if (AppState.debugMode) e.printStackTrace();
		}
		try {
			SharedPreferences prefs = getSharedPreferences("com.galnoto.astrologytools.clickastro", MODE_PRIVATE);
			SharedPreferences.Editor prefsEdit = prefs.edit();
			String activityViewJson = prefs.getString("StatsActivityView", "{}");
			JSONObject activityView = new JSONObject(activityViewJson);
			// Counts one view per pause, so an activity paused several times is counted several
			// times.
			long viewCount = activityView.has(activityName)?activityView.getLong(activityName):0;
			viewCount += 1;
			activityView.put(activityName, viewCount);
			prefsEdit.putString("StatsActivityView", activityView.toString());
			prefsEdit.commit();
		} catch (Exception e) {
			if (AppState.debugMode) e.printStackTrace();
		}
		if("TL".equals("ML")) {
			net.hockeyapp.android.Tracking.stopUsage(this);
		}
	}

	/**
	 * Adds one to eventName's counter in the AppEventLog JSON. An unreadable stored value or a
	 * failed write is swallowed and printed only in debug mode.
	 */
	public static void logAppEvent(String eventName, Context ctx) {
		try {
			SharedPreferences prefs = ctx.getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEdit = prefs.edit();
			String eventLogJson = prefs.getString("AppEventLog", "{}");
			JSONObject eventLog = new JSONObject(eventLogJson);
			long eventCount = eventLog.has(eventName)?eventLog.getLong(eventName):0;
			eventCount += 1;
			eventLog.put(eventName, eventCount);
			prefsEdit.putString("AppEventLog", eventLog.toString());
			prefsEdit.commit();
		} catch (Exception e) {
			if (AppState.debugMode) e.printStackTrace();
		}
	}

	public final void checkAppExpiry(boolean forceCheck) {
		if (NetworkUtils.isConnected(this)) {
			SharedPreferences prefs = getSharedPreferences("com.galnoto.astrologytools.clickastro", 0);
			// The server's remaining value is saved under this key and reused here as an index.
			// For example, 3 gives 15 minutes (900,000 ms), while 10 falls outside 0 to 5 and
			// reverts to index 2, which is 10 minutes.
			int remaining_index = prefs.getInt("currentRemaining",2);
			if (remaining_index < 0 || remaining_index >= notifyIntervalsMinutes.length) {
				remaining_index = 2;
			}
			int remainingTimeout = notifyIntervalsMinutes[remaining_index];
			remainingTimeout = remainingTimeout * 60000; // Convert to millis
			long lastWarningTime = prefs.getLong("expiryWarningTime", 0);
			// With no warning stored, lastWarningTime is 0, so timeDiff is very large and the
			// check proceeds.
			long timeDiff = System.currentTimeMillis() - lastWarningTime;
			// forceCheck skips the wait. Without it, the server is asked only after the interval
			// has passed since the last warning.
			if (!forceCheck && timeDiff <= remainingTimeout) {
				return;
			}

			// The rt parameter is AstroCore.md5 of a fixed tag, and device_id identifies the
			// device.
			String urlSuffix = "rt=" +	AstroCore.md5("APPEXPIRY") +
					"&device_id=" + AppInfo.deviceId;
			String url = SCMainActivity.buildServerUrl() +
					SCMainActivity.buildRequestPath() + urlSuffix;
			String respJson = HttpHelper.fetch(url, this);
			try {
				// A reply that is not JSON or lacks remaining or notifyBefore throws here, and
				// only its message is logged in debug mode.
				JSONObject json = new JSONObject(respJson);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("expiryJson",json.toString());
				int remaining = json.getInt("remaining");
				editor.putInt("currentRemaining", remaining);
				int notifyBefore = json.getInt("notifyBefore");
				// Only this branch commits, so expiryJson, currentRemaining and the warning time
				// are saved only when a warning is shown. It triggers for remaining from 1 through
				// notifyBefore.
				if (remaining>0 && remaining<=notifyBefore) {
					editor.putLong("expiryWarningTime", System.currentTimeMillis());
                    editor.commit();
					String message = String.format("SCME Lite is about to Expire in %d day%s",
							remaining, (remaining==1?' ':'s'));
					ExpiryDialogHelper.showMessage(this, message);
				}
			} catch (Exception e) {
				if (AppState.debugMode) AppUtils.logDebug(e.getMessage());
			}
		}
	}

	protected static void markLoadStart() {
		loadStartTime = Calendar.getInstance().getTimeInMillis();
	}

	protected static void sendLoadTimeEvent(Context ctx, String category, String name) {
		// A hit is sent only if markLoadStart ran since the last send. The timing value is the
		// milliseconds since then.
		if (loadStartTime>0) {
			com.google.android.gms.analytics.Tracker tr = SCMEProApplication.getTracker(
					TrackerName.GLOBAL_TRACKER, ctx);
			com.google.android.gms.analytics.HitBuilders.TimingBuilder hb = new com.google.android.gms.analytics.HitBuilders.TimingBuilder();
			hb.set("&utc", "Load_Time");
			hb.set("&utt", Long.toString(Calendar.getInstance().getTimeInMillis() - loadStartTime));
			hb.set("&utv", category);
			hb.set("&utl", name);
			tr.send(hb.build());
		}
		// Reset even when nothing was sent, so a second call without a new mark sends no hit.
		loadStartTime = 0;
	}	
}
