/*
 * After inflation ends, finds the expand button, takes the button's parent as the handle and finds
 * the content. It then wires the button to SectionClickListener, and collapse hides the content.
 */
package com.selvilia.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * A panel whose content (R.id.content) is shown or hidden by the Button R.id.expand, the first
 * child of its handle.
 */
public class ExpandablePanel extends LinearLayout {

	/**
	 * Starts true, so the panel counts as open until collapse is called.
	 */
	boolean expanded = true;
	View handle;
	View content;
	ExpandListener listener = new PanelIconSwitcher(this);

	public ExpandablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// R.id.expand must be among the inflated children, or getParent below throws.
		View button = findViewById(R.id.expand);
		handle = (View) button.getParent();
		content = findViewById(R.id.content);
		button.setOnClickListener(new SectionClickListener(this));
	}

	public void setOnExpandListener(ExpandListener listener) {
		this.listener = listener;
	}

	public void collapse() {
		collapse(content);
		expanded = false;
	}

	void collapse(View view) {
		view.setVisibility(View.GONE);
	}

	void expand(View view) {
		view.setVisibility(View.VISIBLE);
	}
}
