/*
 * Checks two pieces of screen logic under Robolectric: TouchHandler turning a horizontal drag into
 * a swipe code for its ViewCallbacks, and the tap shapes deciding whether a point lies inside a
 * chart house.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shared screen pieces: swipe direction and the chart's house shapes.
 */
@RunWith(RobolectricTestRunner.class)
public class UiTest {

	/**
	 * Feeds a down, a move and an up event 10 ms apart with only 10 px of vertical drift, so any
	 * swipe reported comes from the horizontal distance; each direction reported is collected in
	 * order.
	 */
	private static List<Integer> fling(float fromX, float toX) {
		final List<Integer> swipes = new ArrayList<Integer>();
		TouchHandler handler = new TouchHandler(RuntimeEnvironment.getApplication(), new ViewCallbacks() {
			public void onSwipe(int direction) {
				swipes.add(direction);
			}
		});
		handler.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		handler.handleTouch(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 305, 0));
		handler.handleTouch(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 310, 0));
		return swipes;
	}

	@Test
	public void flingRightToLeftIsNextLeftToRightIsPrevious() {
		// A 300 px drag to the left gives 3 and one to the right gives 4; exactly one callback is
		// expected for each drag.
		assertEquals(List.of(3), fling(400, 100));
		assertEquals(List.of(4), fling(100, 400));
	}

	@Test
	public void houseShapesContainTheirOwnPoints() {
		// Style 3 with 100 px quarters: the top inner diamond, and the top-left triangle, whose
		// corners Chart gives anticlockwise while others are clockwise.
		QuadTapShape top = new QuadTapShape(null, 100, 200, 200, 200);
		assertTrue(top.contains(200, 100));
		assertTrue(top.contains(150, 100));
		assertFalse(top.contains(110, 20));
		PolygonTapShape left = new PolygonTapShape(null, 0, 0, 200, 0, 100, 100);
		// The same triangle with its corners listed in the other order must give the same answers,
		// so containment cannot depend on the order of the corners.
		PolygonTapShape mirrored = new PolygonTapShape(null, 0, 0, 100, 100, 200, 0);
		assertTrue(left.contains(100, 40));
		assertTrue(mirrored.contains(100, 40));
		assertFalse(left.contains(100, 150));
	}
}
