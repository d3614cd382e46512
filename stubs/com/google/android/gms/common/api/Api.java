// Stand-in for Google Play services' Api: names a service that a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
