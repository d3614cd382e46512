// Stand-in for the viewability SDK's session configuration.
package com.viewability.sdk.core.verification.session;

public final class SessionConfig {
}
