/*
 * Maps the partner screen's title bar actions. Actions 1 to 3 read the first three recent files, 4
 * opens the file browser, and any other value does nothing.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;

final class PartnerChoiceListener implements TitleBarListener {
	final MuhurthamPartnerActivity activity;

	PartnerChoiceListener(MuhurthamPartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int viewId, int action) {
		if (action == 1) {
			activity.ReadFile(AppState.recentFiles[0]);
		} else if (action == 2) {
			activity.ReadFile(AppState.recentFiles[1]);
		} else if (action == 3) {
			activity.ReadFile(AppState.recentFiles[2]);
		} else if (action == 4) {
			Intent intent = new Intent(activity.context, FileOpenActivity.class);
			// Request code 5 marks this browser's result when it comes back to the activity.
			activity.startActivityForResult(intent, 5);
		}
	}
}
