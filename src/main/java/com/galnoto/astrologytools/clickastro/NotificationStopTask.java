/*
 * Runs a background job for a NotificationService through the platform AsyncTask. Any exception is
 * caught, so onPostExecute still runs and ends the service.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;

/**
 * This runs showServerAd in the background and then stops the service whatever the outcome.
 */
final class NotificationStopTask extends AsyncTask {
	final NotificationService service;

	NotificationStopTask(NotificationService service) {
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return runInBackground();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		// stopSelf runs on the UI thread once the background step has returned.
		service.stopSelf();
	}

	private Void runInBackground() {
		try {
			NotificationService.showServerAd(service);
		} catch (Exception exception) {
			// Failures are swallowed, and a stack trace is printed only when debug mode is on.
			if (AppState.debugMode) {
				exception.printStackTrace();
			}
		}
		return null;
	}
}
