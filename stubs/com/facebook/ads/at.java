// Stand-in for Facebook Audience Network's NativeAd.MediaCacheFlag (obfuscated).
package com.facebook.ads;

public enum at {
	e
}
