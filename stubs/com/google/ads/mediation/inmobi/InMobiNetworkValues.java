// Stand-in for InMobi's mediation extras values; the app's use does not show their names.
package com.google.ads.mediation.inmobi;

public final class InMobiNetworkValues {
	public static final String e = "p.e", g = "p.g", l = "p.l", A = "p.A";
}
