// Stand-in for Google Places' AutocompleteFilter: the stand-in picker filters nothing.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
