// Stand-in for the viewability SDK's script download: no script is fetched; the SDK runs with an empty one.
package com.b.a.a.verification;

import android.os.AsyncTask;

final class ScriptDownloader extends AsyncTask<String, Void, String> {
	@Override
	protected final String doInBackground(String... urls) {
		return "";
	}

	@Override
	protected final void onPostExecute(String script) {
		AvidStatus.script = script;
		AvidScriptLoader.downloadTask = null;
		if (AvidScriptLoader.listener != null) {
			AvidScriptLoader.listener.onScriptLoaded();
		}
	}
}
