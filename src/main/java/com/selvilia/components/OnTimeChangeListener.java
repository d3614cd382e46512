package com.selvilia.components;

/**
 * Told each time a TimePicker shows a new time.
 */
public interface OnTimeChangeListener {
	/**
	 * Gets the picker itself; the new time is read from it.
	 */
	void onTimeChanged(TimePicker timePicker);
}
