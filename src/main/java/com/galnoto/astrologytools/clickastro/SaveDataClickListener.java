package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

final class SaveDataClickListener implements View.OnClickListener {
	final PersonalDataActivity activity;
	final View view;
	final Dialog dialog;

	SaveDataClickListener(PersonalDataActivity activity, View view, Dialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The fields are padded in place first, so the padded text is both saved and shown.
		// Longitude degrees get 3 digits because they reach 180; the others get 2.
		PersonalDataActivity.latitudeDegrees.setText(activity.calculator.padNumber(PersonalDataActivity.latitudeDegrees.getText().toString().trim(), 2));
		PersonalDataActivity.latitudeMinutes.setText(activity.calculator.padNumber(PersonalDataActivity.latitudeMinutes.getText().toString().trim(), 2));
		PersonalDataActivity.longitudeDegrees.setText(activity.calculator.padNumber(PersonalDataActivity.longitudeDegrees.getText().toString().trim(), 3));
		PersonalDataActivity.longitudeMinutes.setText(activity.calculator.padNumber(PersonalDataActivity.longitudeMinutes.getText().toString().trim(), 2));
		PersonalDataActivity.timeZoneHours.setText(activity.calculator.padNumber(PersonalDataActivity.timeZoneHours.getText().toString().trim(), 2));
		PersonalDataActivity.timeZoneMinutes.setText(activity.calculator.padNumber(PersonalDataActivity.timeZoneMinutes.getText().toString().trim(), 2));
		// This builds a record of pipe-separated key=value pairs, for example
		// "DOB=05/03/1990|TOB=09:07|...|Gender=M". The month is shifted by 1 from the picker's
		// zero-based value.
		String s = (new StringBuilder("DOB=")).append(activity.calculator.padNumber(String.valueOf(PersonalDataActivity.birthDate.getDay()), 2)).append("/")
				.append(activity.calculator.padNumber(String.valueOf(PersonalDataActivity.birthDate.getMonth() + 1), 2)).append("/")
				.append(activity.calculator.padNumber(String.valueOf(PersonalDataActivity.birthDate.getYear()), 2)).toString();
		s = (new StringBuilder(String.valueOf(s))).append("|").append("TOB=")
				.append(activity.calculator.padNumber(String.valueOf(PersonalDataActivity.birthTime.getHour()), 2)).append(":")
				.append(activity.calculator.padNumber(String.valueOf(PersonalDataActivity.birthTime.getMinute()), 2)).toString();
		s = (new StringBuilder(String.valueOf(s))).append("|").append("Place=").append(PersonalDataActivity.placeText.getText()).toString();
		s = (new StringBuilder(String.valueOf(s))).append("|").append("TZone=").append(PersonalDataActivity.timeZoneHours.getText()).append(":")
				.append(PersonalDataActivity.timeZoneMinutes.getText()).append(":").append(PersonalDataActivity.timeZoneDirection.getText().toString()).toString();
		// TCorr stores the spinner position, not its label, so the order of the spinner entries is
		// part of the saved format.
		s = (new StringBuilder(String.valueOf(s))).append("|").append("TCorr=").append(PersonalDataActivity.timeCorrectionSpinner.getSelectedItemPosition())
				.toString();
		s = (new StringBuilder(String.valueOf(s))).append("|").append("Long=").append(PersonalDataActivity.longitudeDegrees.getText()).append(":")
				.append(PersonalDataActivity.longitudeMinutes.getText()).append(":").append(PersonalDataActivity.longitudeDirection.getText().toString()).toString();
		s = (new StringBuilder(String.valueOf(s))).append("|").append("Lat=").append(PersonalDataActivity.latitudeDegrees.getText()).append(":")
				.append(PersonalDataActivity.latitudeMinutes.getText()).append(":").append(PersonalDataActivity.latitudeDirection.getText().toString()).toString();
		s = (new StringBuilder(String.valueOf(s))).append("|").append("Name=").append(PersonalDataActivity.nameText.getText().toString())
				.toString();
		s = (new StringBuilder(String.valueOf(s))).append("|").append("Gender=")
				.append(((RadioButton) activity.findViewById(R.id.radio_male)).isChecked() ? "M" : "F").toString();
		final String data = s;
		String fileName = ((EditText) this.view.findViewById(R.id.edtPDFileName)).getText().toString();
		android.content.DialogInterface.OnClickListener overwriteListener = new OverwriteConfirmListener(this, data, fileName);
		// If the name already exists, saving waits for the user to confirm overwriting, and that
		// path does not log the save event.
		if (PersonalDataActivity.access$1300(activity, fileName)) {
			(new android.app.AlertDialog.Builder(activity.context))
					.setMessage("File Name already exists. Do you want to replace?").setPositiveButton("Yes", overwriteListener)
					.setNegativeButton("No", null).show();
		} else {
			PersonalDataActivity.access$800(activity, data, fileName, dialog);
			// The event is logged only when saving without an overwrite prompt.
			AstroCore.trackEvent("personal_data_save", view.getContext());
		}
	}
}
