package com.selvilia.components;

import android.view.View;

/**
 * Told when an ExpandablePanel opens or closes; the view given is the panel's handle.
 */
public interface ExpandListener {
	/**
	 * handle is the parent view of the panel's expand button.
	 */
	void onExpand(View handle);

	void onCollapse(View handle);
}
