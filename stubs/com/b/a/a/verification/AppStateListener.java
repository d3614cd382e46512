// Stand-in for the viewability SDK's screen state listener.
package com.b.a.a.verification;

public interface AppStateListener {
	void onScreenStateChanged(boolean interactive);
}
