/*
 * Hour and minute input backed by one Calendar, shown either as a 12-hour clock with an AM/PM
 * button or as a 24-hour clock. Typed text goes into the calendar through applyHourText and
 * applyMinuteText, either on focus loss or before any plus or minus step. updateViews then writes
 * the calendar back into both fields and the AM/PM label, and calls changeListener if one is set.
 * clockType decides how the hour is shown and how a typed hour is read.
 */
package com.selvilia.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Calendar;

/**
 * Time Picker
 */
public class TimePicker extends LinearLayout implements android.view.View.OnClickListener, android.view.View.OnFocusChangeListener {

	private static final int[] buttonIds = { R.id.hh_plus, R.id.hh_minus, R.id.mm_plus, R.id.mm_minus };

	private ViewGroup container;

	private Button ampmButton;

	Calendar calendar = Calendar.getInstance();

	EditText hourText;

	EditText minuteText;

	protected boolean updating = false;

	/**
	 * Null until setOnChangeListener is called, and updateViews skips the call while it is null.
	 */
	private OnTimeChangeListener changeListener = null;

	/**
	 * 12 shows the AM/PM button and the 12-hour form; setClockType changes it.
	 */
	private int clockType = 12;

	public TimePicker(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		LayoutInflater inflater = LayoutInflater.from(ctx);
		container = (ViewGroup) inflater.inflate(R.layout.time_picker, this);

		// UI
		hourText = (EditText) container.findViewById(R.id.hh_text);
		minuteText = (EditText) container.findViewById(R.id.mm_text);
		ampmButton = (Button) container.findViewById(R.id.hhmm_ampm);
		ampmButton.setOnClickListener(new AmPmClickListener(this));

		bindListeners();
		updateViews();
		updating = true;

		// Attached after the first updateViews, so its setText calls never reach the watchers.
		hourText.addTextChangedListener(new HourTextWatcher(this));

		minuteText.addTextChangedListener(new MinuteTextWatcher(this));
	}

	/**
	 * @param changeListener the changeListener to set
	 */
	public void setOnChangeListener(OnTimeChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	private void bindListeners() {
		for (int i = 0; i < buttonIds.length; i++) {
			container.findViewById(buttonIds[i]).setOnClickListener(this);
		}
		hourText.setOnFocusChangeListener(this);
		minuteText.setOnFocusChangeListener(this);
	}

	final void updateViews() {
		Log.e("--*", calendar.getTime().toString());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// AM/PM comes from the 24-hour value before conversion: 0 to 11 is AM, 12 to 23 is PM.
		ampmButton.setText(hour >= 12 ? "PM" : "AM");
		// A 12-hour clock shows the 24-hour value in 12-hour form: 0 shows as 12 AM, 12 as 12 PM,
		// and 13 as 1 PM.
		if (clockType == 12)
			hour = hour > 12 ? hour - 12 : (hour == 0 ? 12 : hour);
		hourText.setText(padTwoDigits(String.valueOf(hour)));

		minuteText.setText(padTwoDigits("" + calendar.get(Calendar.MINUTE)));

		if (changeListener != null)
			changeListener.onTimeChanged(this);
	}

	private static CharSequence padTwoDigits(final String value) {
		return value.length() < 2 ? "0" + value : value;
	}

	public void onClick(View view) {
		// Both fields are applied before any step, not just the one the button changes. Adding one
		// hour at 23:00 gives 00:00, and the calendar's date moves to the next day with it.
		applyHourText();
		applyMinuteText();
		switch (view.getId()) {
		case R.id.hh_plus:
			calendar.add(Calendar.HOUR_OF_DAY, 1);
			break;
		case R.id.mm_plus:
			calendar.add(Calendar.MINUTE, 1);
			break;
		case R.id.hh_minus:
			calendar.add(Calendar.HOUR_OF_DAY, -1);
			break;
		case R.id.mm_minus:
			calendar.add(Calendar.MINUTE, -1);
			break;
		}
		updateViews();
	}

	/**
	 * @return the calendar
	 */
	public final Calendar getCalendar() {
		// Returns the picker's own Calendar, not a copy. Changing it bypasses updateViews, so
		// neither the fields nor the listener see the change.
		return calendar;
	}

	public final int getHourOfDay() {
		return (calendar.get(Calendar.HOUR_OF_DAY));
	}

	public final int getMinute() {
		return (calendar.get(Calendar.MINUTE));
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			((EditText) view).selectAll();
			return;
		}
		// Parses only the field that lost focus; errors are dropped, and updateViews then restores
		// the calendar's value, so unparsable text reverts.
		try {
			switch (view.getId()) {
			case R.id.hh_text:
				updating = false;
				applyHourText();
				break;
			case R.id.mm_text:
				updating = false;
				applyMinuteText();
				break;
			}
		} catch (Exception ex) {
		}
		updateViews();
		updating = true;
	}

	private void applyMinuteText() {
		try {
			int minutes = Integer.parseInt(minuteText.getText().toString(), 10);
			// Caps at 59: a typed 75 becomes 59.
			if (minutes > calendar.getActualMaximum(Calendar.MINUTE)) {
				minutes = calendar.getActualMaximum(Calendar.MINUTE);
			}
			calendar.set(Calendar.MINUTE, minutes);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	private void applyHourText() {
		try {
			int hour = Integer.parseInt(hourText.getText().toString(), 10);
			// A 24-hour clock takes the typed hour as it is, up to 23.
			if (clockType == 24) {
				calendar.set(Calendar.HOUR_OF_DAY, Math.min(hour, 23));
				return;
			}
			// In 12-hour form, a typed 0 or anything above 12 becomes 12.
			if (hour > 12 || hour == 0) {
				hour = 12;
			}

			// The half of the day comes from the calendar, not the text. At 14:00 a typed 5 gives
			// 17, at 09:00 a typed 12 gives 0, and at 14:00 a typed 12 stays 12.
			boolean isPM = calendar.get(Calendar.HOUR_OF_DAY) >= 12 ? true : false;
			if (isPM && hour < 12) {
				hour += 12;
			} else if (hour == 12)
				hour = isPM ? 12 : 0;

			calendar.set(Calendar.HOUR_OF_DAY, hour);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	public void setCurrentHour(int currentHour) {
		// Takes the hour on the 24-hour scale, 0 to 23.
		calendar.set(Calendar.HOUR_OF_DAY, currentHour);
		updateViews();
	}

	public void setCurrentMinute(int currentMinute) {
		calendar.set(Calendar.MINUTE, currentMinute);
		updateViews();
	}

	public void setClockType(int clockType) {
		this.clockType = clockType;
		// INVISIBLE keeps the AM/PM button's space in the layout; the hour is shown again in the
		// clock's form.
		ampmButton.setVisibility(this.clockType == 12 ? VISIBLE : INVISIBLE);
		updateViews();
	}
}
