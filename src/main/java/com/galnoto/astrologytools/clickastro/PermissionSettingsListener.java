package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Settings" on the permission dialog: opens this app's details page, where the permission can be
 * turned on.
 */
final class PermissionSettingsListener implements DialogInterface.OnClickListener {
	
	final SCMainActivity activity;
	
	PermissionSettingsListener(SCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The details action needs a "package:" URI naming the app whose page it opens.
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + activity.getPackageName())));
	}

}
