package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class PlaceSearchButtonListener implements View.OnClickListener {
	final PlaceSearchActivity activity;

	PlaceSearchButtonListener(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// This opens the place editor to add a place, as the secondary button does.
		PlaceSearchActivity.addPlace(activity);
	}
}
