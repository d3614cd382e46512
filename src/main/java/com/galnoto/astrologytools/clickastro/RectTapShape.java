package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * A rectangular house; Chart tests the edges itself.
 */
final class RectTapShape extends TapShape {
	public int left, top, right, bottom;

	RectTapShape(View owner, int left, int top, int right, int bottom) {
		super(owner);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
