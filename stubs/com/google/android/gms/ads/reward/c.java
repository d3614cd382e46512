// Stand-in for Google Mobile Ads' RewardedVideoAdListener (obfuscated); the stand-in ad never calls it.
package com.google.android.gms.ads.reward;

public interface c {
	// rewarded
	void a(a_2 reward);

	void e();

	// failed to load
	void c_(int errorCode);

	// loaded
	void s_();

	// opened
	void b();

	// video started
	void t_();

	// closed
	void u_();
}
