// Stand-in for Google Play services' Result (obfuscated).
package com.google.android.gms.common.api;

public interface z {
}
