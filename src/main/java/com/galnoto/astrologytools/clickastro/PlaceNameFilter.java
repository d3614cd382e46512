package com.galnoto.astrologytools.clickastro;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops '|' from a typed place name, since '|' separates the fields of the saved birth record.
 */
final class PlaceNameFilter implements InputFilter {
	final PersonalDataActivity activity;

	PlaceNameFilter(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Pasting "Delhi|IN" yields "DelhiIN"; input without '|' returns null, so its spans are
		// kept too.
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			if (source.charAt(i) != '|') {
				kept.append(source.charAt(i));
			}
		}
		// null keeps the typed text as it is.
		return kept.length() == end - start ? null : kept;
	}
}
