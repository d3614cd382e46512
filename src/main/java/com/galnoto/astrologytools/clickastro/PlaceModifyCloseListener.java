package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/**
 * Listener for OK on the place editor's "Place Deleted" message.
 */
final class PlaceModifyCloseListener implements DialogInterface.OnClickListener {
	final PlaceModifyActivity activity;

	PlaceModifyCloseListener(PlaceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The OK of the "Place Deleted" message closes the place editor (its activity field, set to
		// itself in onCreate).
		activity.activity.finish();
	}
}
