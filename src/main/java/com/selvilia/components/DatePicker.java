/*
 * Day, month and year input that keeps one Calendar as the source of truth and mirrors it into
 * three EditTexts. Typed text reaches the calendar through the apply methods, called when a field
 * loses focus or just before a plus or minus button steps that field. After that, updateViews
 * rewrites all three fields from the calendar and notifies changeListener. The updating flag is
 * false during a focus-loss rewrite and true otherwise.
 */
package com.selvilia.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Calendar;

/**
 * Date Picker
 */
public class DatePicker extends LinearLayout implements android.view.View.OnClickListener, android.view.View.OnFocusChangeListener {

	// XXX user locale sensitive
	private static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	private static final int[] buttonIds = { R.id.dd_plus, R.id.dd_minus, R.id.dm_plus, R.id.dm_minus, R.id.dy_plus, R.id.dy_minus };

	/**
	 * This is the year floor: applyYearText raises smaller typed years to it, and the year minus
	 * button stops at it.
	 */
	private static final int minYear = DatePickerDefaults.minYear;

	private Calendar calendar = Calendar.getInstance();

	EditText dayText;

	EditText monthText;

	EditText yearText;

	private ViewGroup container;

	protected boolean updating = false;

	/**
	 * Set by a field initializer, which runs before the constructor body, so the constructor's
	 * first updateViews call already has a listener to notify.
	 */
	OnDateChangeListener changeListener = new DefaultDateChangeListener(this);

	public DatePicker(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		container = (ViewGroup) inflater.inflate(R.layout.date_picker, this);

		// UI
		dayText = (EditText) container.findViewById(R.id.dd_text);
		monthText = (EditText) container.findViewById(R.id.dm_text);
		yearText = (EditText) container.findViewById(R.id.dy_text);
		bindListeners();
		updateViews();
		updating = true;

		// Watchers are attached after the first updateViews, so its setText calls never reach
		// them.
		monthText.addTextChangedListener(new MonthTextWatcher(this));

		dayText.addTextChangedListener(new DayTextWatcher(this));

		yearText.addTextChangedListener(new YearTextWatcher(this));
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			((EditText) view).selectAll();
			return;
		}
		// Only the field that lost focus is parsed, and anything it throws is dropped. updateViews
		// then writes the calendar back, so text that fails to parse, such as a year of abc,
		// reverts to the last good value.
		try {
			switch (view.getId()) {
			case R.id.dd_text:
				updating = false;
				applyDayText();
				break;
			case R.id.dm_text:
				updating = false;
				applyMonthText();
				break;
			case R.id.dy_text:
				updating = false;
				applyYearText();
				break;
			}
		} catch (Exception ex) {
		}
		updateViews();
		updating = true;
	}

	private void bindListeners() {
		for (int i = 0; i < buttonIds.length; i++) {
			container.findViewById(buttonIds[i]).setOnClickListener(this);
		}
		dayText.setOnFocusChangeListener(this);
		monthText.setOnFocusChangeListener(this);
		yearText.setOnFocusChangeListener(this);
	}

	private void updateViews() {
		// Day and year get a leading zero only when a single digit: day 7 shows 07, while a
		// four-digit year is left as is.
		dayText.setText(padTwoDigits("" + calendar.get(Calendar.DAY_OF_MONTH)));
		// Calendar.MONTH runs 0 to 11, matching the array index: March is 2 and shows Mar.
		monthText.setText(monthNames[calendar.get(Calendar.MONTH)]);
		yearText.setText(padTwoDigits("" + calendar.get(Calendar.YEAR)));
		changeListener.onDateChanged(this);
	}

	public void setOnChangeListener(OnDateChangeListener dateListener) {
		this.changeListener = dateListener;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		
		// Each step first applies that field's typed text, so it starts from what is shown. add
		// carries into larger fields, so Jan 31 plus one day gives Feb 1.
		case R.id.dd_plus:
			applyDayText();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			break;
		case R.id.dm_plus:
			applyMonthText();
			calendar.add(Calendar.MONTH, 1);
			break;
		case R.id.dy_plus:
			applyYearText();
			calendar.add(Calendar.YEAR, 1);
			break;
		case R.id.dd_minus:
			applyDayText();
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			break;
		case R.id.dm_minus:
			applyMonthText();
			calendar.add(Calendar.MONTH, -1);
			break;
		case R.id.dy_minus:
			applyYearText();
			// Year minus stops at the minimum year; no other button checks a bound.
			if (calendar.get(Calendar.YEAR) > DatePickerDefaults.minYear) {
				calendar.add(Calendar.YEAR, -1);
			}
			break;
		}
		updateViews();
	}

	public final int getDayOfMonth() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public final int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public final int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	private static CharSequence padTwoDigits(final String value) {
		return value.length() < 2 ? "0" + value : value;
	}

	private void applyYearText() {
		try {
			int year = Integer.parseInt(yearText.getText().toString(), 10);
			if (year < minYear) {
				year = minYear;
				Toaster.show(getContext(), "Minimum year should be " + minYear);
			}
			calendar.set(Calendar.YEAR, year);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	private void applyDayText() {
		try {
			int date = Integer.parseInt(dayText.getText().toString(), 10);
			// Clamps to the last day of the calendar's current month: 31 typed while April is set
			// becomes 30.
			if (date > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				date = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			calendar.set(Calendar.DAY_OF_MONTH, date);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	private void applyMonthText() {
		try {
			// input month text may be a month abbreviation in any case, or a month number
			String typed = monthText.getText().toString().toLowerCase().trim();
			int index = -1;
			// Capitalizing the first letter lets any case match: FEB becomes Feb, index 1. Empty
			// text throws here and leaves the month unchanged.
			String value = typed.substring(0, 1).toUpperCase() + typed.substring(1);
			for (int i = 0; i < monthNames.length; i++) {
				if (value.equals(monthNames[i])) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				calendar.set(Calendar.MONTH, index);
			} else {
				// Not a month name, so it is read as a number from 1 to 12: 3 sets index 2, March.
				// 0 or 13 fall back to January, and non-numbers throw and are caught.
				index = Integer.parseInt(value, 10);
				if (index > 12 || index <= 0) {
					index = 1;
				}
				calendar.set(Calendar.MONTH, index - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setDate(int year, int monthOfYear, int dayOfMonth) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		updateViews();
	}
}
