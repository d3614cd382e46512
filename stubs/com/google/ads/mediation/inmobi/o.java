// Stand-in for InMobi's mediation extras keys (obfuscated).
package com.google.ads.mediation.inmobi;

public final class o {
	public static final String a = "o.a", b = "o.b", c = "o.c", d = "o.d", e = "o.e", f = "o.f", g = "o.g",
			h = "o.h", i = "o.i", m = "o.m", n = "o.n", o = "o.o", p = "o.p", q = "o.q";
}
