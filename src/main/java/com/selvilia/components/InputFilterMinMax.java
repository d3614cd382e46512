/*
 * Builds the text the field would hold after the edit and accepts it only if it parses within the
 * range.
 */
package com.selvilia.components;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit that would leave the field's number outside min..max.
 */
public class InputFilterMinMax implements InputFilter {
	private final int min, max;

	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Joins the kept prefix, the inserted text and the kept suffix. For example, dest "1"
			// with "5" appended gives 15.
			int value = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length()));
			if (value >= min && value <= max) {
				return null;
			}
		} catch (NumberFormatException ex) {
		}
		// An empty string drops the inserted text, while null keeps it.
		return "";
	}
}
