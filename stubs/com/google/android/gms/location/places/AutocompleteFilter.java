// Stand-in for Google Places' AutocompleteFilter: the stand-in picker filters nothing.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
	// The stand-in takes no type, as the app names none.
	public static final class Builder {
		public final Builder setTypeFilter() {
			return this;
		}

		public final AutocompleteFilter build() {
			return new AutocompleteFilter();
		}
	}
}
