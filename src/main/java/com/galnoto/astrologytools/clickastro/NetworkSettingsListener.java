/*
 * Gives the positive button of the need-internet dialog its action.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Settings" on the need-internet dialog: opens the wireless settings.
 */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {
	
	final SCMainActivity activity;
	
	NetworkSettingsListener(SCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Opens the system wireless settings screen on top of the main activity.
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

}
