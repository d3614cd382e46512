/*
 * Acts on a rating change in the rate dialog. A rating above 3, such as 3.5, opens the store page
 * and saves TTL_RATE_APP_B as 1; 3 or below opens the rating enquiry. The dialog then closes.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	
	final SCMainActivity activity;
	final Dialog dialog;
	
	RatingChangeListener(SCMainActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if (rating > 3) {
			activity.openMarketPage();
			SCMainActivity.appHelper.saveIntPreference(activity.context, "TTL_RATE_APP_B", 1);
		} else {
			activity.openRatingEnquiry();
		}
		dialog.dismiss();
	}

}
