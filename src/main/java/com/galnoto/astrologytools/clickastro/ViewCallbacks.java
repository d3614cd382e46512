package com.galnoto.astrologytools.clickastro;

/**
 * A screen that moves to its neighbour on a swipe: 3 = next, 4 = previous.
 */
interface ViewCallbacks {
	/**
	 * TouchHandler sends 3 for a right-to-left fling and 4 for left-to-right.
	 */
	void onSwipe(int direction);
}
