/*
 * Builds a record of the personal data form as pipe-separated key=value pairs and saves it under
 * the file name typed in the save dialog. The coordinate and time zone fields are first rewritten
 * in place with their zeroPad results, so the form and the record hold the same values. If a
 * person file of that name exists, a Yes/No prompt decides whether OverwriteConfirmListener saves
 * the record. Otherwise it is saved at once and an event is tracked.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

final class SaveDataClickListener implements View.OnClickListener {
	final PersonalDataActivity activity;
	final View dialogView;
	final Dialog dialog;

	SaveDataClickListener(PersonalDataActivity activity, View dialogView, Dialog dialog) {
		this.activity = activity;
		this.dialogView = dialogView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Each field is trimmed and passed to zeroPad with a width. Longitude degrees use 3, and
		// latitude degrees, all minutes and the time zone parts use 2.
		PersonalDataActivity.latDegText.setText(AstroMath.zeroPad(PersonalDataActivity.latDegText.getText().toString().trim(), 2));
		PersonalDataActivity.latMinText.setText(AstroMath.zeroPad(PersonalDataActivity.latMinText.getText().toString().trim(), 2));
		PersonalDataActivity.longDegText.setText(AstroMath.zeroPad(PersonalDataActivity.longDegText.getText().toString().trim(), 3));
		PersonalDataActivity.longMinText.setText(AstroMath.zeroPad(PersonalDataActivity.longMinText.getText().toString().trim(), 2));
		PersonalDataActivity.tzDegText.setText(AstroMath.zeroPad(PersonalDataActivity.tzDegText.getText().toString().trim(), 2));
		PersonalDataActivity.tzMinText.setText(AstroMath.zeroPad(PersonalDataActivity.tzMinText.getText().toString().trim(), 2));
		// DatePicker months count from 0, hence the +1. A March date gives getMonth 2, stored as 3
		// before padding.
		String data = (new StringBuilder("DOB=")).append(AstroMath.zeroPad(String.valueOf(PersonalDataActivity.datePicker.getDayOfMonth()), 2)).append("/")
				.append(AstroMath.zeroPad(String.valueOf(PersonalDataActivity.datePicker.getMonth() + 1), 2)).append("/")
				.append(AstroMath.zeroPad(String.valueOf(PersonalDataActivity.datePicker.getYear()), 2)).toString();
		// The hour comes from getHourOfDay, so it is on a 24-hour scale.
		data = (new StringBuilder(String.valueOf(data))).append("|").append("TOB=")
				.append(AstroMath.zeroPad(String.valueOf(PersonalDataActivity.timePicker.getHourOfDay()), 2)).append(":")
				.append(AstroMath.zeroPad(String.valueOf(PersonalDataActivity.timePicker.getMinute()), 2)).toString();
		data = (new StringBuilder(String.valueOf(data))).append("|").append("Place=").append(PersonalDataActivity.placeButton.getText()).toString();
		// Time zone, longitude and latitude each take the form degrees:minutes:direction, built
		// from the padded text set above.
		data = (new StringBuilder(String.valueOf(data))).append("|").append("TZone=").append(PersonalDataActivity.tzDegText.getText()).append(":")
				.append(PersonalDataActivity.tzMinText.getText()).append(":").append(PersonalDataActivity.tzDirText.getText().toString()).toString();
		// TCorr stores the spinner's selected position, not its text, so reordering the spinner
		// entries changes what saved records mean.
		data = (new StringBuilder(String.valueOf(data))).append("|").append("TCorr=").append(PersonalDataActivity.timeCorrectionSpinner.getSelectedItemPosition())
				.toString();
		data = (new StringBuilder(String.valueOf(data))).append("|").append("Long=").append(PersonalDataActivity.longDegText.getText()).append(":")
				.append(PersonalDataActivity.longMinText.getText()).append(":").append(PersonalDataActivity.longDirText.getText().toString()).toString();
		data = (new StringBuilder(String.valueOf(data))).append("|").append("Lat=").append(PersonalDataActivity.latDegText.getText()).append(":")
				.append(PersonalDataActivity.latMinText.getText()).append(":").append(PersonalDataActivity.latDirText.getText().toString()).toString();
		data = (new StringBuilder(String.valueOf(data))).append("|").append("Name=").append(PersonalDataActivity.nameEdit.getText().toString())
				.toString();
		// Gender is M only when the male radio button is checked. Any other state, including none
		// checked, records F.
		data = (new StringBuilder(String.valueOf(data))).append("|").append("Gender=")
				.append(((RadioButton) activity.findViewById(R.id.radio_male)).isChecked() ? "M" : "F").toString();
		// The file name is used exactly as typed, without trimming.
		String fileName = ((EditText) this.dialogView.findViewById(R.id.edtPDFileName)).getText().toString();
		// This listener is built before the existence check but is used only by the overwrite
		// prompt.
		android.content.DialogInterface.OnClickListener overwriteListener = new OverwriteConfirmListener(this, data, fileName);
		if (PersonalDataActivity.personFileExists(activity, fileName)) {
			(new android.app.AlertDialog.Builder(activity.context))
					.setMessage("File Name already exists. Do you want to replace?").setPositiveButton("Yes", overwriteListener)
					.setNegativeButton("No", null).show();
		} else {
			// The event is tracked only on this direct save path, not after an overwrite confirmed
			// through the prompt.
			PersonalDataActivity.savePersonData(activity, data, fileName, dialog);
			AstroCore.trackEvent("personal_data_save", view.getContext());
		}
	}
}
