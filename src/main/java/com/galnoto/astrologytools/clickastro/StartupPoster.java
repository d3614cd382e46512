package com.galnoto.astrologytools.clickastro;

/**
 * Replaces the shared dialogHelper with a new NoInternetHelper for the activity context.
 */
final class StartupPoster implements Runnable {
	
	final StartupRunnable parent;
	
	StartupPoster(StartupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		SCMainActivity.dialogHelper = new NoInternetHelper(parent.activity.context);
	}

}
