package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

final class ButtonRevealTask implements Runnable {
    final boolean visible;
	
	final PriceLoaderTask task;
	
	ButtonRevealTask(PriceLoaderTask task, boolean visible) {
		this.task = task;
		this.visible = visible;
	}

	@Override
	public final void run() {
			if (!visible) {
				task.dialog.buyPremiumButton.setVisibility(View.VISIBLE);
				TextView captionView = (TextView) task.dialog.findViewById(R.id.detailed_caption);
				captionView.setText("");
			}
		
	}
}
