package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches a screen's touch events for a horizontal fling: right to left calls onSwipe(3) (next
 * screen), left to right onSwipe(4) (previous). The events are only watched, never consumed.
 */
final class TouchHandler extends GestureDetector.SimpleOnGestureListener {
	private final GestureDetector detector;
	private final ViewCallbacks callbacks;

	TouchHandler(Context context, ViewCallbacks callbacks) {
		this.callbacks = callbacks;
		detector = new GestureDetector(context, this);
	}

	final void handleTouch(MotionEvent event) {
		detector.onTouchEvent(event);
	}

	@Override
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		// The down event can be null when the detector never saw it; then nothing happens.
		if (start == null) return false;
		float dx = end.getX() - start.getX();
		// Only a fling more horizontal than vertical counts. Neither speed nor distance is
		// checked.
		if (Math.abs(dx) > Math.abs(end.getY() - start.getY())) {
			callbacks.onSwipe(dx < 0 ? 3 : 4);
		}
		// Always false, so other handlers of the screen still get the events.
		return false;
	}
}
