package com.selvilia.components;

/**
 * Limits of the DatePicker.
 */
final class DatePickerDefaults {
	/**
	 * The lower bound only; no upper year is kept here.
	 */
	static final int minYear = 1900;
}
