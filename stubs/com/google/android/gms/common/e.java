// Stand-in for Google Play services' GooglePlayServicesRepairableException (obfuscated).
package com.google.android.gms.common;

public final class e extends Exception {
}
