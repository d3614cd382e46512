// Stand-in for Facebook Audience Network's AdSize.
package com.facebook.ads;

public final class AdSize {
	// the banner size the app asks for
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
