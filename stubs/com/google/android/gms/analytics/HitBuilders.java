// Stand-in for Google Analytics' HitBuilders; the stand-in tracker sends nothing, so no field is kept.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
	public static final class ScreenViewBuilder {
		public final Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}

	public static final class EventBuilder {
		public final EventBuilder set(String name, String value) {
			return this;
		}

		public final Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}

	public static final class TimingBuilder {
		public final TimingBuilder set(String name, String value) {
			return this;
		}

		public final Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
