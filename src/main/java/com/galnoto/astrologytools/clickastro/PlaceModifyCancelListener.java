package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class PlaceModifyCancelListener implements DialogInterface.OnClickListener {
	final PlaceModifyActivity activity;

	PlaceModifyCancelListener(PlaceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Cancelling closes the activity held by PlaceModifyActivity, not PlaceModifyActivity
		// itself.
		activity.activity.finish();
	}
}
