// Stand-in for Google Mobile Ads' AdRequest (obfuscated).
package com.google.android.gms.ads;

public final class d {
}
