// Stand-in for the viewability SDK's session registry: the sessions started, by ad session id.
package com.viewability.sdk.core.verification.registry;

import android.view.View;

import com.viewability.sdk.core.verification.session.SessionConfig;
import com.viewability.sdk.core.verification.session.internal.AvidSession;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionRegistry {
	private static final SessionRegistry instance = new SessionRegistry();
	private final Map<String, AvidSession> sessions = new LinkedHashMap<String, AvidSession>();
	private SessionListener listener;

	public static SessionRegistry getInstance() {
		return instance;
	}

	public final void setListener(SessionListener listener) {
		this.listener = listener;
	}

	public final void registerSession(SessionConfig config, AvidSession session) {
		sessions.put(session.getAdSessionId(), session);
		if (listener != null) {
			listener.onSessionRegistered(this);
		}
	}

	public final AvidSession getSession(String adSessionId) {
		return sessions.get(adSessionId);
	}

	public final boolean hasSessions() {
		return !sessions.isEmpty();
	}

	public final Collection<AvidSession> getSessions() {
		return sessions.values();
	}

	// Active while a session has an ad view to track.
	public final boolean isActive() {
		for (AvidSession session : sessions.values()) {
			if (session.isTracking()) {
				return true;
			}
		}
		return false;
	}

	public final AvidSession getSessionForView(View view) {
		for (AvidSession session : sessions.values()) {
			if (session.getView() == view) {
				return session;
			}
		}
		return null;
	}
}
