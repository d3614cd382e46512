/*
 * Forwards a click on the bound view to the fragment's openStarMatchResult, which opens the
 * star-match result screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {
	final PoruthamTestFragment fragment;

	ContinueClickListener(final PoruthamTestFragment poruthamTestFragment) {
		this.fragment = poruthamTestFragment;
	}

	@Override
	 public final void onClick(View v) {
		  fragment.openStarMatchResult();
	  }
}
