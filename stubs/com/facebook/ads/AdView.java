// Stand-in for Facebook Audience Network's banner AdView: an empty view; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public final class AdView extends RelativeLayout {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	public final void setAdListener(AdListener listener) {
	}

	public final void loadAd() {
	}

	public final void destroy() {
	}
}
