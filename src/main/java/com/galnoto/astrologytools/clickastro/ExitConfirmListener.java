/*
 * Confirmation handler for leaving: it destroys the shared dialogHelper if present, resets a
 * subscription flowState of 1 to 0, clears the stored contact phone, and finishes the activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final SCMainActivity activity;
	
	ExitConfirmListener(SCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (SCMainActivity.dialogHelper!=null) SCMainActivity.dialogHelper.destroy();
		if (AppInfo.flowState == 1) {
			AppInfo.flowState = 0;
		}	
		AppInfo.contactPhone = "";
        
        activity.finish();
		
	}

}
