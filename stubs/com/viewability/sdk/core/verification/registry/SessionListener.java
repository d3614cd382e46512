// Stand-in for the viewability SDK's session registry listener.
package com.viewability.sdk.core.verification.registry;

public interface SessionListener {
	void onSessionRegistered(SessionRegistry registry);

	void onSessionUnregistered(SessionRegistry registry);
}
