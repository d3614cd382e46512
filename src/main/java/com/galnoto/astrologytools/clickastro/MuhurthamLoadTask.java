package com.galnoto.astrologytools.clickastro;

final class MuhurthamLoadTask implements Runnable {
	final MuhurthamViewActivity activity;

	MuhurthamLoadTask(MuhurthamViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This runs off the UI thread, and ProgressPoller waits on the same count before the list
		// is shown: its last step is counted once the result is stored.
		activity.muhurthas = activity.dataHelper.findMuhurthas();
		AppState.muhurthaProgress++;
	}
}
