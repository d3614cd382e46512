package com.galnoto.astrologytools.clickastro;

import android.view.View;

/** "Try another": back to the search form, for another occasion or period. */
final class TryAnotherListener implements View.OnClickListener {
	final MuhurthamViewActivity activity;

	TryAnotherListener(MuhurthamViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Finishing returns to the search form that lies beneath this screen.
		activity.finish();
	}
}
