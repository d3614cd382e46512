package com.galnoto.astrologytools.clickastro;

import android.os.SystemClock;

/**
 * Counts usage seconds on top of a starting value, in whole ticks of tickInterval ms, from start()
 * until stop(); the count stays frozen after stop().
 */
final class OfflineTimer {
	/**
	 * This must be set above zero before elapsedSeconds, which divides by it.
	 */
	int tickInterval;
	private final int startSeconds;
	private long startTime, stopTime;

	OfflineTimer(int startSeconds) {
		this.startSeconds = startSeconds;
	}

	void start() {
		startTime = SystemClock.elapsedRealtime();
		stopTime = 0;
	}

	void stop() {
		if (stopTime == 0) stopTime = SystemClock.elapsedRealtime();
	}

	long elapsedSeconds() {
		long end = (stopTime == 0) ? SystemClock.elapsedRealtime() : stopTime;
		// The partial tick is dropped: with startSeconds 0 and a 5000 ms tick, a 12000 ms run
		// gives 10.
		return startSeconds + (end - startTime) / tickInterval * tickInterval / 1000;
	}
}
