// Stand-in for Facebook Audience Network's InterstitialAdListener (obfuscated); the stand-in ads never call it.
package com.facebook.ads;

public interface aa extends h {
	void r_();
}
