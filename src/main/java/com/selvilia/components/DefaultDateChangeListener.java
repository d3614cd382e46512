package com.selvilia.components;

/**
 * The DatePicker's listener until another is set: it does nothing.
 */
final class DefaultDateChangeListener implements OnDateChangeListener {
	final DatePicker picker;

	DefaultDateChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	/**
	 * Does nothing, so the picker always has some listener to call.
	 */
	public void onDateChanged(DatePicker datePicker) {
	}
}
