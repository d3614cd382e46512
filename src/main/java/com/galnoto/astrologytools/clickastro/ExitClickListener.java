/*
 * Exit button handler that copies the online and offline timers' elapsed seconds into AppInfo's
 * daily usage fields, stops each timer that exists, and finishes the activity. A null timer is
 * skipped.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	
	final SCMainActivity activity;
	
	ExitClickListener(SCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.onlineTimer!=null) {
			AppInfo.dailyUsageValue = (int)activity.onlineTimer.elapsedSeconds();
			activity.onlineTimer.stop();
		}
		if (activity.offlineTimer!=null) {
			AppInfo.dailyOfflineUsageValue = (int)activity.offlineTimer.elapsedSeconds();
			activity.offlineTimer.stop();
		}
		activity.finish();	
	}

}
