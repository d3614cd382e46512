package com.selvilia.components;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A button that picks a date (type 0) or a time (type 1) in the platform's picker dialog. Until
 * something is picked or set it shows its layout text; after that the date as "dd MMMM yyyy" or
 * the time as "h:mm a", in English, the forms the callers parse.
 */
public class DPButton extends Button implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	private int type = 0;

	/**
	 * Starts at the current date and time. Picking replaces only the date fields or only the time
	 * fields.
	 */
	private final Calendar calendar = Calendar.getInstance();

	public DPButton(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		setOnClickListener(this);
	}

	public void setType(int type) {
		this.type = type;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	// 0 = January
	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	public void setDate(int year, int month, int day) {
		// month is 0-based, as in Calendar and DatePickerDialog. The hour and minute are left
		// unchanged, and so is type.
		calendar.set(year, month, day);
		setText(new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(calendar.getTime()));
	}

	public void setTime(int hour, int minute) {
		// Setting a time switches the button to time mode, so the next tap opens the time picker.
		type = 1;
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		// 12-hour text with no leading zero, so 21:05 shows as 9:05 PM.
		setText(new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(calendar.getTime()));
	}

	@Override
	public void onClick(View v) {
		if (type == 1) {
			// false gives a 12-hour picker, matching the button text.
			new TimePickerDialog(getContext(), this, getHour(), getMinute(), false).show();
		} else {
			new DatePickerDialog(getContext(), this, getYear(), getMonth(), getDay()).show();
		}
	}

	@Override
	public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
		setDate(year, month, day);
	}

	@Override
	public void onTimeSet(android.widget.TimePicker view, int hour, int minute) {
		setTime(hour, minute);
	}
}
