/*
 * Splash delay: on the thread running it, it sleeps three seconds (skipped in debug mode), then
 * posts ValidateStartRunnable to the activity's handler even if interrupted.
 */
package com.galnoto.astrologytools.clickastro;

final class SplashDelayRunnable implements Runnable {
	
	final SCMainActivity activity;
	
	SplashDelayRunnable(SCMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void run() {
		try {
			if (!AppState.debugMode) Thread.sleep(3000L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		activity.handler.post(new ValidateStartRunnable(this));
	}

}
