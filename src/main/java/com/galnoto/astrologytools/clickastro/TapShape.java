package com.galnoto.astrologytools.clickastro;

import android.view.View;

/**
 * The area of one house on a Chart, used to map a tap to the house.
 */
abstract class TapShape {
	/**
	 * The view whose touches this area is matched against.
	 */
	final View owner;

	TapShape(View owner) {
		this.owner = owner;
	}
}
