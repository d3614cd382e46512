/*
 * Toggles an ExpandablePanel when a view inside one of its sections is clicked, and logs which
 * section was opened. It reads panel.expanded to choose the branch, calls the panel's collapse or
 * expand on its content, and passes the handle to panel.listener. It flips expanded only at the
 * end.
 */
package com.selvilia.components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.AstroCore;
import com.galnoto.astrologytools.clickastro.tel.R;

final class SectionClickListener implements View.OnClickListener {

	final ExpandablePanel panel;

	SectionClickListener(final ExpandablePanel expPanel) {
		panel = expPanel;
	}

	@Override
	public void onClick(View view) {
		// The clicked view's grandparent must contain R.id.txt_sec_id, or idText is null and the call
		// below throws.
		View parentView = (View) view.getParent().getParent();
		TextView idText = (TextView) parentView.findViewById(R.id.txt_sec_id);

		if (panel.expanded) {
			panel.collapse(panel.content);
			// Collapsing calls onExpand and expanding calls onCollapse, so with PanelIconSwitcher
			// a collapsed panel shows ic_exp_panel.
			panel.listener.onExpand(panel.handle);
		} else {
			panel.expand(panel.content);
			panel.listener.onCollapse(panel.handle);
			Context context = idText.getContext();
			// Only expanding records an event, and ids outside S1 to S9 record none.
			String id = idText.getText().toString();
			// report which section was opened
			if (id.equals("S1"))
				AstroCore.trackEvent("horoscope_birth_details", context);
			else if (id.equals("S2"))
				AstroCore.trackEvent("horoscope_kuja_dosha_analysis", context);
			else if (id.equals("S3"))
				AstroCore.trackEvent("horoscope_yogas", context);
			else if (id.equals("S4"))
				AstroCore.trackEvent("horoscope_bhava_prediction", context);
			else if (id.equals("S5"))
				AstroCore.trackEvent("horoscope_dasa_prediction", context);
			else if (id.equals("S6"))
				AstroCore.trackEvent("horoscope_remedies", context);
			else if (id.equals("S7"))
				AstroCore.trackEvent("horoscope_transit_predictions", context);
			else if (id.equals("S8"))
				AstroCore.trackEvent("horoscope_favourable_periods", context);
			else if (id.equals("S9"))
				AstroCore.trackEvent("horoscope_ashtavarga_predictions", context);
		}
		// Flipped last, so the branch above sees the state from before this click.
		panel.expanded = !panel.expanded;
	}
}
