// Stand-in for Facebook Audience Network's Ad (obfuscated).
package com.facebook.ads;

public interface a_2 {
	// getPlacementId()
	String a();
}
