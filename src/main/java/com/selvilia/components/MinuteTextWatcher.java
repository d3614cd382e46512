package com.selvilia.components;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the minute field of a TimePicker. Typed text is applied when the field loses focus or a button is
 * pressed, so nothing is done while typing.
 */
final class MinuteTextWatcher implements TextWatcher {
	final TimePicker picker;

	MinuteTextWatcher(TimePicker picker) {
		this.picker = picker;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * All three callbacks are empty, so typing into the field never changes the picker through
	 * this watcher.
	 */
	public void afterTextChanged(Editable s) {
	}
}
