// Stand-in for Google Mobile Ads' AdRequest.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
	public static final class Builder {
		/**
		 * Drops its argument, unlike the library's builder.
		 */
		public final Builder addTestDevice(String deviceId) {
			return this;
		}

		public final Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			return this;
		}

		public final AdRequest build() {
			return new AdRequest();
		}
	}
}
