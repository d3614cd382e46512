// Stand-in for the viewability SDK's ad session: the ad view it tracks; with no ad shown, the state it is given goes nowhere.
package com.viewability.sdk.core.verification.session.internal;

import android.view.View;

public class AvidSession {
	private final String adSessionId;
	private final View view;

	public AvidSession(String adSessionId, View view) {
		this.adSessionId = adSessionId;
		this.view = view;
	}

	public final String getAdSessionId() {
		return adSessionId;
	}

	public final View getView() {
		return view;
	}

	public boolean isTracking() {
		return view != null;
	}

	// The session's bridge to the ad's script; the stand-in session is its own.
	public final AvidSession getSessionHelper() {
		return this;
	}

	public void detach() {
	}

	public void setInteractive(boolean interactive) {
	}

	public void publishState(String state) {
	}

	public void pauseTracking() {
	}
}
