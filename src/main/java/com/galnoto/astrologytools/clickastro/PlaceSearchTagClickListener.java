/*
 * Passes the text of the clicked view's tag to editPlace on the search activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class PlaceSearchTagClickListener implements View.OnClickListener {
	final PlaceSearchActivity activity;

	PlaceSearchTagClickListener(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The view must carry a tag, because toString on a null tag throws.
		String place = view.getTag().toString();
		PlaceSearchActivity.editPlace(activity, place);
	}
}
