// Stand-in for InMobi's mediation extras keys; the one-letter keys are those whose names the app's use does not show.
package com.google.ads.mediation.inmobi;

public final class InMobiNetworkKeys {
	public static final String a = "o.a", b = "o.b", c = "o.c", d = "o.d", e = "o.e", f = "o.f", g = "o.g",
			INTERESTS = "INTERESTS", i = "o.i", LOGIN_ID = "LOGIN_ID", SESSION_ID = "SESSION_ID", CITY = "CITY",
			STATE = "STATE", COUNTRY = "COUNTRY";
}
