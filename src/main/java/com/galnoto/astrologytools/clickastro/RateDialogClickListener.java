/*
 * Handles the rate dialog's buttons. Yes opens the store page and saves TTL_RATE_APP_B as 1, need
 * opens the rating enquiry and then, like no, calls isPromptable, and the dialog is dismissed
 * afterwards.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

final class RateDialogClickListener implements View.OnClickListener {
	
	final SCMainActivity activity;
	final Dialog dialog;
	
	RateDialogClickListener(SCMainActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			activity.openMarketPage();
			SCMainActivity.appHelper.saveIntPreference(activity.context, "TTL_RATE_APP_B", 1);
			break;
		case R.id.btn_need:
			dialog.dismiss();
			activity.openRatingEnquiry();
		case R.id.btn_no:
			activity.isPromptable();
		}
		dialog.dismiss();
	}

}
