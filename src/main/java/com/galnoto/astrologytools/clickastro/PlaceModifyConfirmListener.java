/*
 * Dialog click handler bound to one place editor. Whatever button value arrives, it runs
 * deletePlace for that editor.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class PlaceModifyConfirmListener implements DialogInterface.OnClickListener {
	final PlaceModifyActivity activity;

	PlaceModifyConfirmListener(PlaceModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Confirming goes straight to the activity's delete routine.
		PlaceModifyActivity.deletePlace(activity);
	}
}
