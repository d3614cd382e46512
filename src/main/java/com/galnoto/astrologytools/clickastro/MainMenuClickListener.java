/*
 * Main menu handler that routes by the clicked view's id: the main-app button starts the activity
 * class from AppInfo.getAppActivityClass, the other-app button shows the main screen, and any
 * other id does nothing.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class MainMenuClickListener implements View.OnClickListener {
		
	final SCMainActivity activity;
	
	MainMenuClickListener(SCMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainApp:
			Intent mainAppIntent = new Intent(v.getContext(), AppInfo.getAppActivityClass());
			activity.startActivity(mainAppIntent);
			break;
		case R.id.otherApp:
			activity.showMainScreen();
			break;
		}
	}
}
