// Stand-in for InMobi's mediation extras values (obfuscated).
package com.google.ads.mediation.inmobi;

public final class p {
	public static final String e = "p.e", g = "p.g", l = "p.l", A = "p.A";
}
