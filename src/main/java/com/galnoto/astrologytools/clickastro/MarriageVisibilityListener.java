/*
 * Shows the marriage button only while the occasion spinner's selected item reads "Marriage", and
 * hides it for every other selection.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class MarriageVisibilityListener implements AdapterView.OnItemSelectedListener {
	final MuhurthamActivity muhurthamActivity;
	final Button marriageButton;

	MarriageVisibilityListener(MuhurthamActivity activity, Button button) {
		muhurthamActivity = activity;
		marriageButton = button;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The test reads the activity's occasion spinner, not the position passed in. GONE also
		// removes the button from the layout, unlike INVISIBLE.
		if (muhurthamActivity.occasionSpinner.getSelectedItem().toString().equals("Marriage")) {
			marriageButton.setVisibility(View.VISIBLE);
		} else {
			marriageButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
