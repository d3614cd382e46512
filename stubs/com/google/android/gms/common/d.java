// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (obfuscated).
package com.google.android.gms.common;

public final class d extends Exception {
}
