// Stand-in for Google Places' AutocompleteFilter.Builder (obfuscated).
package com.google.android.gms.location.places;

public final class a_2 {
	// setTypeFilter(...)
	public final a_2 a() {
		return this;
	}

	// build()
	public final AutocompleteFilter b() {
		return new AutocompleteFilter();
	}
}
