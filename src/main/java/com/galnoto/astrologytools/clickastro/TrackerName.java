package com.galnoto.astrologytools.clickastro;

/**
 * The analytics trackers that SCMEProApplication.getTracker hands out.
 */
public enum TrackerName {
	/**
	 * Callers pass one of these to getTracker to pick the tracker.
	 */
	APP_TRACKER, GLOBAL_TRACKER
}
