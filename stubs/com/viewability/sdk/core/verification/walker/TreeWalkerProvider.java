// Stand-in for the viewability SDK's walker provider: one walker of the tracked activities' views serves both.
package com.viewability.sdk.core.verification.walker;

public final class TreeWalkerProvider {
	private static final TreeWalkerProvider instance = new TreeWalkerProvider();
	private final ViewWalker walker = new ViewWalker();

	public static TreeWalkerProvider getInstance() {
		return instance;
	}

	public final ViewWalker getAppWalker() {
		return walker;
	}

	public final ViewWalker getWebWalker() {
		return walker;
	}
}
