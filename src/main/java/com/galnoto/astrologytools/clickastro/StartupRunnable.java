package com.galnoto.astrologytools.clickastro;

/**
 * Runs the startup work through startupHandler so NoInternetHelper is built on that handler's
 * thread.
 */
final class StartupRunnable implements Runnable{
	
	final SCMainActivity activity;
	
	StartupRunnable(SCMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void run() {
    	activity.startupHandler.post(new StartupPoster(this));
    }

}
