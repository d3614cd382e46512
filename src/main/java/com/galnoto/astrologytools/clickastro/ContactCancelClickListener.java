/*
 * Cancel handler for the contact dialog: it closes the dialog, then starts SCMEPro in the
 * subscription flow (flowState 1), otherwise finishes the activity in debug mode or calls
 * isPromptable.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

final class ContactCancelClickListener implements View.OnClickListener {
	
	final SCMainActivity activity;
	final Dialog dialog;
	
	ContactCancelClickListener(SCMainActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
        if (AppInfo.flowState == 1) {
        	activity.startSCMEPro();
        } else {
        	if (AppState.debugMode) {
        		activity.finish();
        	} else {
        		activity.isPromptable();
        	}
        }
	}

}
