/*
 * Stores the tapped row's text as the selected partner, has AstroCore apply it, then calls
 * showPlaceData with false.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class PartnerItemClickListener implements AdapterView.OnItemClickListener {
	final MuhurthamPartnerActivity activity;

	PartnerItemClickListener(MuhurthamPartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		// The clicked row view must be a TextView, or the cast throws.
		AppState.selectedPartner = ((TextView) view).getText().toString();
		AstroCore.applySelectedPartner();
		MuhurthamPartnerActivity.showPlaceData(false);
	}
}
