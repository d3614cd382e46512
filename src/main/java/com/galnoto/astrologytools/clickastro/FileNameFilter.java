package com.galnoto.astrologytools.clickastro;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops from a typed file name the characters that a file name can't hold.
 */
final class FileNameFilter implements InputFilter {
	final PersonalDataActivity activity;

	FileNameFilter(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			// Slash, backslash, colon, *, ?, quote, <, > and | are dropped, so typing "a/b" gives
			// "ab".
			if ("/\\:*?\"<>|".indexOf(source.charAt(i)) < 0) {
				kept.append(source.charAt(i));
			}
		}
		// null keeps the typed text as it is.
		return kept.length() == end - start ? null : kept;
	}
}
