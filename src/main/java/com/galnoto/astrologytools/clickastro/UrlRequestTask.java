/*
 * Background task that requests one URL through HttpHelper.fetch and discards the response; the
 * dialog only supplies the Context.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.os.AsyncTask;

final class UrlRequestTask extends AsyncTask<Object, Object, Object> {
    final String url;
	
	final Dialog dialog;
	
	UrlRequestTask(Dialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}
	
	@Override
	protected final Object doInBackground(Object...objects) {
		
		HttpHelper.fetch(url, dialog.getContext());
		
		return null;
	}
	
}
