/*
 * Posted through the activity's handler by ProgressPoller, this copies the activity's current
 * progress count into its progress bar.
 */
package com.galnoto.astrologytools.clickastro;

final class ProgressBarUpdater implements Runnable {
	final ProgressPoller parentPoller;

	ProgressBarUpdater(ProgressPoller parentPoller) {
		this.parentPoller = parentPoller;
	}

	@Override
	public final void run() {
		parentPoller.viewActivity.progressBar.setProgress(parentPoller.viewActivity.progressCount);
	}
}
