/*
 * Animation that grows the prediction list's width from 0 toward the target view's measured width,
 * then sets it to -1 (MATCH_PARENT) on the last frame.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class WidthAnimation extends Animation{
	 private final View target;
	 final SectionPanelBinder owner;
	 
	 WidthAnimation(SectionPanelBinder owner, View target){
	  this.owner = owner;
	  this.target = target;
	 }

	 @Override
	 protected final void applyTransformation(float interpolatedTime, Transformation t) {
	  // Each frame first measures the list at its parent's exact width with unbounded height, so
	  // the target's measured width is current.
	  owner.horoscopeView.predictionList.measure(
	    View.MeasureSpec.makeMeasureSpec(((View) owner.horoscopeView.predictionList.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
	    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	  int newWidth = target.getMeasuredWidth();
	  // Example: with newWidth 600, time 0.5 gives 300 and time 1 gives -1.
	  int w = interpolatedTime == 1f ? -1 : (int)(newWidth * interpolatedTime);
	  owner.horoscopeView.predictionList.getLayoutParams().width = w;
	  owner.horoscopeView.predictionList.requestLayout();
	 }
	 
	 @Override
	 public final boolean willChangeBounds() {
	  return true;
	 }
	}
