package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * A triangular house, given by its three corners.
 */
final class PolygonTapShape extends TapShape {
	private final int x1, y1, x2, y2, x3, y3;

	PolygonTapShape(View owner, int x1, int y1, int x2, int y2, int x3, int y3) {
		super(owner);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
	}

	/**
	 * The point is inside (or on an edge) when it lies on the same side of all three edges.
	 */
	final boolean contains(int x, int y) {
		long d1 = side(x, y, x1, y1, x2, y2);
		long d2 = side(x, y, x2, y2, x3, y3);
		long d3 = side(x, y, x3, y3, x1, y1);
		// Inside means the signs are never mixed, so either corner order works.
		return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
	}

	private static long side(int x, int y, int ax, int ay, int bx, int by) {
		// The cross product is computed in long so large coordinates cannot overflow int; zero
		// means the point is on the edge's line.
		return (long) (x - bx) * (ay - by) - (long) (ax - bx) * (y - by);
	}
}
