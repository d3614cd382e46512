package com.selvilia.components;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Callback used by {@link ExpandablePanel}.
 */
final class PanelIconSwitcher implements ExpandListener {

	final ExpandablePanel panel;

	PanelIconSwitcher(final ExpandablePanel expPanel) {
		panel = expPanel;
	}

	@Override
	public void onExpand(View arg0) {
		// Expects the handle to be a LinearLayout whose first child is a Button; any other layout
		// throws ClassCastException.
		LinearLayout ll = (LinearLayout) arg0;
		Button b = (Button) ll.getChildAt(0);
		// Sets the icon on the left side only. The other three drawables are cleared.
		Drawable d = panel.getResources().getDrawable(R.drawable.ic_exp_panel);
		b.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
	}

	@Override
	public void onCollapse(View arg0) {
		LinearLayout ll = (LinearLayout) arg0;
		Button b = (Button) ll.getChildAt(0);
		Drawable d = panel.getResources().getDrawable(R.drawable.ic_cnt_panel);
		b.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
	}
}
