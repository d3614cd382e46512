/*
 * Keeps the splash screen up for the activity's duration, counted in 100 ms sleeps while it is
 * active, then finishes the activity even on interrupt.
 */
package com.galnoto.astrologytools.clickastro;

final class SplashTimerThread extends Thread {
    final SplashActivity activity;

    SplashTimerThread(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            int elapsedTime = 0;
            while (this.activity.active && elapsedTime < this.activity.duration) {
                sleep(100);
                if (this.activity.active) {
                    // Time is added only if the activity is still active after a sleep; a duration
                    // of 250 ends after three sleeps, or 300 ms.
                    elapsedTime += 100;
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            this.activity.finish();
        }
    }
}
