/*
 * Any click on the view it is attached to calls addPlace for the bound search activity, whichever
 * view was clicked.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class PlaceSearchSecondaryButtonListener implements View.OnClickListener {
	final PlaceSearchActivity activity;

	PlaceSearchSecondaryButtonListener(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PlaceSearchActivity.addPlace(activity);
	}
}
