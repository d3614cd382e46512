/*
 * Loops while the activity's progress count is below muhurthaCount, copying AppState's shared
 * progress into it and posting a bar update each time, then posts the list builder.
 */
package com.galnoto.astrologytools.clickastro;

final class ProgressPoller implements Runnable {
	final MuhurthamViewActivity viewActivity;

	ProgressPoller(MuhurthamViewActivity activity) {
		viewActivity = activity;
	}

	@Override
	public final void run() {
		while (viewActivity.progressCount < MuhurthamViewActivity.muhurthaCount) {
			viewActivity.progressCount = AppState.muhurthaProgress;
			viewActivity.handler.post(new ProgressBarUpdater(this));
		}
		viewActivity.handler.post(new ResultsListPopulator(this));
	}
}
