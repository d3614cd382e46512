// Stand-in for Google Play services' GoogleApiClient: there is no service to connect to.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
	public static final class Builder {
		public Builder(Context context) {
		}

		public final Builder addApi(Api api) {
			return this;
		}

		/**
		 * Unlike Play services, the listener is never called and nothing connects.
		 */
		public final Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
			return this;
		}

		public final GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
