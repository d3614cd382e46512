package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class PlaceSearchButtonListener implements View.OnClickListener {
	final PlaceSearchActivity activity;

	PlaceSearchButtonListener(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// This runs the same search as the secondary button.
		PlaceSearchActivity.addPlace(activity);
	}
}
