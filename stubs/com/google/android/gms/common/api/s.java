// Stand-in for Google Play services' GoogleApiClient (obfuscated): there is no service to connect to.
package com.google.android.gms.common.api;

public final class s {
}
