/*
 * Watches the name field of the save dialog and switches the Save button on and off as the user
 * types.
 */
package com.galnoto.astrologytools.clickastro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Enables the save dialog's Save button only while the file name holds more than blanks.
 */
final class FileNameWatcher implements TextWatcher {
	final PersonalDataActivity activity;
	final EditText fileNameEdit;
	final Button saveButton;

	FileNameWatcher(PersonalDataActivity activity, EditText fileNameEdit, Button saveButton) {
		this.activity = activity;
		this.fileNameEdit = fileNameEdit;
		this.saveButton = saveButton;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Trimming makes a name of only spaces count as empty: "   " disables Save, while " a"
		// enables it.
		saveButton.setEnabled(!fileNameEdit.getText().toString().trim().equals(""));
	}

	/**
	 * Only the state after the edit matters, so the other two callbacks do nothing.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
