// Stand-in for InMobi's AdMob mediation adapter; named only as the extras' owner.
package com.google.ads.mediation.inmobi;

public final class InMobiAdapter {
}
