package com.galnoto.astrologytools.clickastro;

import android.util.Log;

final class ValidateStartRunnable implements Runnable {
	
	final SplashDelayRunnable parent;
	
	ValidateStartRunnable(SplashDelayRunnable parent) {
		this.parent = parent;
	}
	@Override
    public final void run() {
    	try {
	    	Log.i("scme","before validatestart");
	    	
			// Any exception is swallowed, so a failing registerHockeyApp also skips startSCMEPro.
			SCMainActivity.registerHockeyApp(parent.activity);
			
			parent.activity.startSCMEPro();
    	} catch (Exception ex) { /*do nothing*/ }
	}

}
