// Stand-in for Facebook Audience Network's AdSize (obfuscated).
package com.facebook.ads;

public final class k {
	// the banner size the app asks for
	public static final k c = new k();
}
