package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;

/**
 * Loads the full horoscope dialog's prices from the server in the background.
 */
final class PriceLoaderTask extends AsyncTask<Void, Void, Void> {
	final PurchaseDialog dialog;

	PriceLoaderTask(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// If this is still running when the store answers, QueryResultListener loads the prices
		// itself.
		dialog.pricesLoaded = dialog.loadPrices();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// The dialog has no click path for the premium button, so it stays hidden.
		dialog.activity.runOnUiThread(new ButtonRevealTask(this, true));
	}
}
