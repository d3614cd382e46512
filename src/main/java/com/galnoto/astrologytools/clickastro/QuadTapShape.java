package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * A diamond-shaped house: the diamond inscribed in the box from left to left + width and from
 * bottom - height to bottom.
 */
final class QuadTapShape extends TapShape {
	private final int left, bottom, width, height;

	QuadTapShape(View owner, int left, int bottom, int width, int height) {
		super(owner);
		this.left = left;
		this.bottom = bottom;
		this.width = width;
		this.height = height;
	}

	final boolean contains(int x, int y) {
		double dx = Math.abs(x - (left + width / 2.0)) / (width / 2.0);
		double dy = Math.abs(y - (bottom - height / 2.0)) / (height / 2.0);
		// For a box 100 by 60 at left 0, bottom 60, the point (75,30) gives 0.5 and is inside,
		// while (0,0) gives 2 and is outside. A zero width or height contains nothing.
		return dx + dy <= 1;
	}
}
