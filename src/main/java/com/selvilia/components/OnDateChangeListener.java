package com.selvilia.components;

/**
 * Told each time a DatePicker shows a new date.
 */
public interface OnDateChangeListener {
	/**
	 * Gets the picker itself; the new date is read from it.
	 */
	void onDateChanged(DatePicker datePicker);
}
