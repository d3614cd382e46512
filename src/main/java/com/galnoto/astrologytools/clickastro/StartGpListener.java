/*
 * Dialog button handler that starts SCMEPro through the activity whichever button was pressed,
 * then logs a marker line.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.util.Log;

final class StartGpListener implements DialogInterface.OnClickListener {
	
	final SCMainActivity activity;
	
	StartGpListener(SCMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startSCMEPro();
		Log.i("scme", "StartSCMEProGP 4");
	}

}
