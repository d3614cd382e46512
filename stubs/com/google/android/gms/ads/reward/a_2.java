// Stand-in for Google Mobile Ads' RewardItem (obfuscated).
package com.google.android.gms.ads.reward;

public interface a_2 {
	// getType()
	String a();

	// getAmount()
	int b();
}
