// Stand-in for the viewability SDK's activity tracker: the activities whose views are walked.
package com.viewability.sdk.core.verification.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker {
	private static final ActivityTracker instance = new ActivityTracker();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityTracker getInstance() {
		return instance;
	}

	public final void track(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public final List<Activity> getActivities() {
		return activities;
	}

	public final void clear() {
		activities.clear();
	}
}
