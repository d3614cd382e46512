/*
 * Records the user's answer to the send-data prompt in appSettings under allowSendData and in
 * AppInfo.allowSendData. It then closes the prompt and continues startup through
 * SCMainActivity.startWithBundle with the saved state.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

final class SendDataChoiceListener implements DialogInterface.OnClickListener {
	
	final SCMainActivity activity;
	final Bundle savedState;
	
	SendDataChoiceListener(SCMainActivity activity,Bundle savedState) {
		this.activity = activity;
		this.savedState = savedState;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String answer = "";
		
		// The positive button ("Accept") stores "1" and the negative ("Decline") stores "0". Any
		// other button stores an empty string.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			answer = "1";
			AstroCore.trackEvent("SendUserDataAccept", activity.context);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			answer = "0";
			AstroCore.trackEvent("SendUserDataDecline", activity.context);
			break;
		}
		
		SharedPreferences.Editor editor = activity.appSettings.edit();
		editor.putString("allowSendData", answer);
		// commit writes synchronously, so the choice is stored before startup continues.
		editor.commit();
		AppInfo.allowSendData = answer;
		
		dialog.dismiss();
		
		SCMainActivity.startWithBundle(activity, savedState);
	}

}
