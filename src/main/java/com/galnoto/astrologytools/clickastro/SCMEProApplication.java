/*
 * Keeps a static handle to the running Application, set in onCreate before crash reporting starts,
 * and caches analytics trackers in one shared map keyed by TrackerName.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The app's Application: starts crash reporting and hands out one analytics tracker per
 * TrackerName.
 */
@ReportsCrashes(formKey = "")
public class SCMEProApplication extends Application {
	/**
	 * Null until onCreate runs, so getInstance returns null before then.
	 */
	private static SCMEProApplication instance;
	private static final HashMap<TrackerName, com.google.android.gms.analytics.Tracker> trackers = new HashMap<TrackerName, com.google.android.gms.analytics.Tracker>();

	public static SCMEProApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ACRA.init(this);
	}

	/**
	 * Synchronized so two threads asking for one name cannot each create a tracker; later calls
	 * get the cached one.
	 */
	public static synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerName name, Context context) {
		if (!trackers.containsKey(name)) {
			trackers.put(name, new com.google.android.gms.analytics.Tracker());
		}
		return trackers.get(name);
	}
}
