/*
 * Runnable that, unless told to keep it hidden, makes the purchase dialog's premium button visible
 * and clears its detailed caption, undoing the hidden state that PurchaseDialog.onCreate sets.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

final class ButtonRevealTask implements Runnable {
    /**
     * When true, run does nothing.
     */
    final boolean keepHidden;
	
	final PriceLoaderTask task;
	
	ButtonRevealTask(PriceLoaderTask task, boolean keepHidden) {
		this.task = task;
		this.keepHidden = keepHidden;
	}

	@Override
	public final void run() {
			if (!keepHidden) {
				task.dialog.buyPremiumButton.setVisibility(View.VISIBLE);
				TextView captionView = (TextView) task.dialog.findViewById(R.id.detailed_caption);
				captionView.setText("");
			}
		
	}
}
