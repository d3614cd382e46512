/*
 * Sets the left-hand icon of a panel handle's first button, ic_exp_panel on onExpand and
 * ic_cnt_panel on onCollapse, loading each through the panel's resources.
 */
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
	public void onExpand(View handle) {
		LinearLayout handleLayout = (LinearLayout) handle;
		// The handle must be a LinearLayout whose first child is a Button, or these casts throw
		// ClassCastException.
		Button button = (Button) handleLayout.getChildAt(0);
		Drawable icon = panel.getResources().getDrawable(R.drawable.ic_exp_panel);
		button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}

	@Override
	public void onCollapse(View handle) {
		LinearLayout handleLayout = (LinearLayout) handle;
		Button button = (Button) handleLayout.getChildAt(0);
		Drawable icon = panel.getResources().getDrawable(R.drawable.ic_cnt_panel);
		button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}
}
