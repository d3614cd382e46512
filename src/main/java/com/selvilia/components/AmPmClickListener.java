package com.selvilia.components;

import android.view.View;

import java.util.Calendar;

/**
 * The AM/PM button of a TimePicker: moves the time by 12 hours within the same day.
 */
final class AmPmClickListener implements View.OnClickListener {
	final TimePicker picker;

	AmPmClickListener(TimePicker picker) {
		this.picker = picker;
	}

	public void onClick(View v) {
		// 14:30 becomes 02:30 and 09:15 becomes 21:15; the date never changes.
		picker.calendar.add(Calendar.HOUR_OF_DAY, picker.calendar.get(Calendar.HOUR_OF_DAY) >= 12 ? -12 : 12);
		picker.updateViews();
	}
}
