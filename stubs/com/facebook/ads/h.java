// Stand-in for Facebook Audience Network's AdListener (obfuscated); the stand-in ads never call it.
package com.facebook.ads;

public interface h {
	// onError(error)
	void a(g error);

	// onAdLoaded(ad)
	void a(a_2 ad);

	void b(a_2 ad);
}
