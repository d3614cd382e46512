// Stand-in for Google Mobile Ads' AdListener (obfuscated); the stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
	// onAdClosed()
	public void c() {
	}
}
