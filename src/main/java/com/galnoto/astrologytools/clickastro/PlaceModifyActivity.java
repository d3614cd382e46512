/*
 * Lets the user enter or edit a place record and delete a user place. A record holds a name,
 * country, state, time zone, longitude and latitude, and the last three are each split into a
 * whole part, minutes and a direction letter. onCreate reads the "Edit" intent extra to choose
 * edit mode. In edit mode it splits the time zone, longitude and latitude strings held in AppState
 * into their fields, and in both modes the name comes from AppState. SavePlaceData checks the
 * fields in a fixed order and reports only the first rule that fails. deletePlace rewrites the
 * user place file for the name's first letter, leaving out every line for that name.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.galnoto.astrologytools.clickastro.tel.R;

import av.engine.model.AstroMath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Editor for one place record. In edit mode the time zone, longitude and latitude fields are
 * filled from AppState.timeZone, longitude and latitude, and the place name always comes from AppState.placeName.
 */
public class PlaceModifyActivity extends AvActivity {
	private EditText placeEdit;
	private EditText timeZoneHour;
	private EditText timeZoneMinute;
	private EditText timeZoneDir;
	private EditText longitudeDegree;
	private EditText longitudeMinute;
	private EditText longitudeDir;
	private EditText latitudeDegree;
	private EditText latitudeMinute;
	private EditText latitudeDir;
	private EditText country;
	private EditText state;
	private Button saveButton;
	private Button deleteButton;

	Activity activity;
	/**
	 * True only when the starting intent carries the int extra "Edit" equal to 1; it enables the
	 * delete button and the prefill of time zone and coordinates.
	 */
	private boolean editMode = false;

	private AstroMath recordReader = new AstroMath();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_modify);
		activity = this;

		// getIntExtra returns the default 0 when the extra is absent, so an intent without it,
		// like the one addPlace sends, opens the editor in add mode.
		if (getIntent().getIntExtra("Edit", 0) == 1) {
			editMode = true;
		} else {
			editMode = false;
		}

		placeEdit = (EditText) findViewById(R.id.edtPlaceModiPlace);
		timeZoneHour = (EditText) findViewById(R.id.edtPlaceModiTimeZoneHour);
		timeZoneMinute = (EditText) findViewById(R.id.edtPlaceModiTimeZoneMinute);
		timeZoneDir = (EditText) findViewById(R.id.edtPlaceModiTimeZoneDir);
		longitudeDegree = (EditText) findViewById(R.id.edtPlaceModiLongitudeHour);
		longitudeMinute = (EditText) findViewById(R.id.edtPlaceModiLongitudeMinute);
		longitudeDir = (EditText) findViewById(R.id.edtPlaceModiLongitudeDir);
		latitudeDegree = (EditText) findViewById(R.id.edtPlaceModiLatitudeHour);
		latitudeMinute = (EditText) findViewById(R.id.edtPlaceModiLatitudeMinute);
		latitudeDir = (EditText) findViewById(R.id.edtPlaceModiLatitudeDir);
		country = (EditText) findViewById(R.id.edtPlaceModiCountry);
		state = (EditText) findViewById(R.id.edtPlaceModiState);
		saveButton = (Button) findViewById(R.id.btnPlaceEditSave);
		deleteButton = (Button) findViewById(R.id.btnDeletePlace);

		// Keeps the soft keyboard hidden when the screen opens, even though an edit field may take
		// focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// A new place has nothing on file to delete, so delete is disabled in add mode.
		if (editMode == false) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
		}

		int pos;
		// The coordinate fields start blank so that add mode shows empty boxes; country and state
		// are not cleared here.
		placeEdit.setText("");
		timeZoneHour.setText("");
		timeZoneMinute.setText("");
		timeZoneDir.setText("");
		longitudeDegree.setText("");
		longitudeMinute.setText("");
		longitudeDir.setText("");
		latitudeDegree.setText("");
		latitudeMinute.setText("");
		latitudeDir.setText("");

		if (editMode) {
			// AppState.timeZone holds text like "5.30E": whole part, a dot, minutes, then one direction
			// letter. A value with no dot makes indexOf return -1, and substring(0, -1) then
			// throws.
			if ((AppState.timeZone != null) && (AppState.timeZone != "")) {
				String strTimeZoneData = AppState.timeZone;
				pos = strTimeZoneData.indexOf(".");
				// For "5.30E", pos is 1 and the hour field gets "5"; the rest becomes "30E", the
				// minute field gets "30" and the direction field gets "E".
				timeZoneHour.setText(strTimeZoneData.substring(0, pos));
				strTimeZoneData = strTimeZoneData.substring(pos + 1);
				timeZoneMinute.setText(strTimeZoneData.substring(0,
						strTimeZoneData.length() - 1));
				timeZoneDir.setText(strTimeZoneData.substring(
						strTimeZoneData.length() - 1,
						strTimeZoneData.length()));
			}
			// Longitude is split the same way, so "76.57E" gives degree 76, minute 57 and
			// direction E.
			if ((AppState.longitude != null) && (AppState.longitude != "")) {
				String strLongitudeData = AppState.longitude;
				pos = strLongitudeData.indexOf(".");
				longitudeDegree.setText(strLongitudeData.substring(0, pos));
				strLongitudeData = strLongitudeData.substring(pos + 1);
				longitudeMinute.setText(strLongitudeData.substring(0,
						strLongitudeData.length() - 1));
				longitudeDir.setText(strLongitudeData.substring(
						strLongitudeData.length() - 1,
						strLongitudeData.length()));
			}

			// Latitude is split the same way, so "8.30N" gives degree 8, minute 30 and direction
			// N.
			if ((AppState.latitude != null) && (AppState.latitude != "")) {
				String strLatitudeData = AppState.latitude;
				pos = strLatitudeData.indexOf(".");
				latitudeDegree.setText(strLatitudeData.substring(0, pos));
				strLatitudeData = strLatitudeData.substring(pos + 1);
				latitudeMinute.setText(strLatitudeData.substring(0,
						strLatitudeData.length() - 1));
				latitudeDir.setText(strLatitudeData.substring(
						strLatitudeData.length() - 1, strLatitudeData.length()));
			}
		}
		// Set in both modes; a null AppState.placeName becomes an empty field rather than the text
		// "null".
		placeEdit.setText(AppState.placeName == null ? "" : AppState.placeName);

		AstroCore.trackScreen("/PlaceModify", this);
	}

	/**
	 * The View parameter gives it the signature of a click handler.
	 */
	public void SavePlaceData(View v) {
		boolean isValid = true;
		String newPlace = placeEdit.getText().toString().trim();
		newPlace += "," + country.getText().toString() + ","
				+ state.getText().toString();
		Log.i("scme", "SavePlaceData 1");

		// Validate the data
		if (placeEdit.getText().toString().trim().equals("")
				|| timeZoneHour.getText().toString().trim().equals("")
				|| timeZoneMinute.getText().toString().trim().equals("")
				|| timeZoneDir.getText().toString().trim().equals("")
				|| longitudeDegree.getText().toString().trim().equals("")
				|| longitudeMinute.getText().toString().trim().equals("")
				|| longitudeDir.getText().toString().trim().equals("")
				|| latitudeDegree.getText().toString().trim().equals("")
				|| latitudeMinute.getText().toString().trim().equals("")
				|| latitudeDir.getText().toString().trim().equals("")) {
			// A blank required field stops validation here; country and state are never checked.
			showMessage("Please enter all values");
			isValid = false;
		} else {
			// These checks form one else-if chain, so only the first failing rule is shown; text
			// that is not a whole number makes Integer.parseInt throw NumberFormatException, which
			// this method does not catch.
			if (Integer.parseInt(timeZoneHour.getText().toString().trim()) >= 24) {
				showMessage("Hour should be less than 24");
				isValid = false;
			} else if (Integer.parseInt(timeZoneMinute.getText().toString()
					.trim()) >= 60) {
				showMessage("Minute should be less than 60");
				isValid = false;
			} else if (Integer.parseInt(longitudeDegree.getText().toString()
					.trim()) >= 180) {
				showMessage("Longitude degree should be less than 180");
				isValid = false;
			} else if (Integer.parseInt(longitudeMinute.getText().toString()
					.trim()) >= 60) {
				showMessage("Longitude Minute should be less than 60");
				isValid = false;
			} else if (Integer.parseInt(latitudeDegree.getText().toString()
					.trim()) >= 90) {
				showMessage("Latitude degree should be less than 90.");
				isValid = false;
			} else if (Integer.parseInt(latitudeMinute.getText().toString()
					.trim()) >= 60) {
				showMessage("Latitude Minute should be less than 60.");
				isValid = false;
			} else if ((latitudeDir.getText().toString().trim()
					.toUpperCase(Locale.getDefault()).equals("N") || latitudeDir
					.getText().toString().trim()
					.toUpperCase(Locale.getDefault()).equals("S")) == false) {
				// Directions are trimmed and uppercased in the default locale before comparing, so
				// " n " passes as N.
				showMessage("Latitude direction should be either N or S.");
				isValid = false;
			} else if (((longitudeDir
					.getText()
					.toString()
					.trim()
					.toUpperCase(Locale.getDefault()).equals("E") || longitudeDir
					.getText().toString().trim()
					.toUpperCase(Locale.getDefault()).equals("W")) == false)) {
				showMessage("Longitude direction should be either E or W.");
				isValid = false;
			} else if (((timeZoneDir
					.getText()
					.toString()
					.trim()
					.toUpperCase(Locale.getDefault()).equals("E") || timeZoneDir
					.getText().toString().trim()
					.toUpperCase(Locale.getDefault()).equals("W")) == false)) {
				showMessage("Time zone direction should be either E or W.");
				isValid = false;
			} else if (!(timeZoneDir
					.getText()
					.toString()
					.trim()
					.toUpperCase(Locale.getDefault())
					.equals(longitudeDir.getText().toString().trim()
							.toUpperCase(Locale.getDefault())))) {
				// Both directions can be valid letters and still fail here, for example time zone
				// E with longitude W.
				showMessage("Time zone direction and Longitude direction not matching.");
				isValid = false;
			}
		}

		// Once every check has passed, the method shows the message below and writes no place data
		// itself.
		if (isValid) {
			Log.i("scme", "SavePlaceData 2");
			AstroCore.isUnlocked();
			showMessage("You cannot modify the data");
		}
	}

	/**
	 * An empty place name gets a prompt instead of the confirmation dialog.
	 */
	public void BClickDeletePlace(View v) {

		// This is the same view as the placeEdit field, looked up again by id.
		EditText place = (EditText) findViewById(R.id.edtPlaceModiPlace);
		String strKeepPlace = place.getText().toString().trim();
		if (strKeepPlace.equals("")) {
			showMessage("Please enter place name!");
		} else {
			AstroCore.isSubscribed();
			// "No" has a null listener, so that button only closes the dialog; "Yes" goes to
			// PlaceModifyConfirmListener.
			new AlertDialog.Builder(this)
					.setMessage("Delete Place?")
					.setPositiveButton("Yes",
							new PlaceModifyConfirmListener(this))
					.setNegativeButton("No", null)
					.show();
		}
	}

	/**
	 * Shared by the validation errors and the delete failure; OK is handled by
	 * ErrorDialogListener.
	 */
	private void showMessage(String msg) {
		new AlertDialog.Builder(this).setMessage(msg)
				.setPositiveButton("OK",
						new ErrorDialogListener(this)).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_scmain, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item starts another screen and counts as handled; any other id is passed to
		// the superclass.
		boolean consumed = true;
		switch (item.getItemId()) {
		case R.id.menu_home:
			Intent intent = new Intent(this, SCMainActivity.class);
			// With CLEAR_TOP, an SCMainActivity already in the back stack is brought forward and
			// the activities above it are finished, rather than a second copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.menu_data:
			startActivity(new Intent(this, PersonalDataActivity.class));
			break;
		case R.id.menu_astrotime:
			startActivity(new Intent(this, AstroTimeActivity.class));
			break;
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}

	// Removes the entered place from the user place file and rewrites the file.
	static void deletePlace(PlaceModifyActivity activity) {
		// The name is read from the on-screen field, not from AppState, so any edit the user made
		// to it decides what gets deleted.
		String strPlace = ((EditText) activity
				.findViewById(R.id.edtPlaceModiPlace)).getText().toString()
				.trim();
		// The file is picked by the uppercased first letter of the name, so "delhi" maps to
		// "D.dat" in the private UserPlace directory.
		String fileName = strPlace.substring(0, 1).toUpperCase(
				Locale.getDefault())
				+ ".dat";
		File placesDir = activity.getDir("UserPlace", MODE_PRIVATE);
		File placeFile = new File(placesDir, fileName);
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(
					new FileInputStream(placeFile));
			// Builds up the lines to keep: each line whose name differs from the entered one,
			// compared trimmed and case-insensitively, so every line with that name is dropped,
			// duplicates included.
			String remaining = "";
			while (true) {
				String line = AstroMath.readLine(reader);
				if (line == null)
					break;
				// The name is the text before the first comma; a line with no comma makes indexOf
				// return -1, substring throws, and the catch below reports failure.
				if (!line.substring(0, line.indexOf(",")).trim()
						.toUpperCase(Locale.getDefault())
						.equals(strPlace.toUpperCase(Locale.getDefault()))) {
					// AstroMath.readLine strips the line break, so it is added back to each kept line.
					remaining = remaining + line + "\n";
				}
			}
			// The reader is closed before the same file is opened again for writing.
			try {
				reader.close();
			} catch (IOException e) {
			}
			// With append false the file is truncated before the kept lines go back in; getBytes
			// uses the platform default charset.
			FileOutputStream out = new FileOutputStream(placeFile, false);
			out.write(remaining.getBytes());
			out.close();
		} catch (Exception e) {
			// Any failure, including a missing file, closes the reader if it was opened, shows the
			// failure message and skips the success dialog.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e2) {
				}
			}
			activity.showMessage("Unable to delete place");
			return;
		}
		// PlaceModifyCloseListener handles OK on the success dialog.
		new AlertDialog.Builder(activity).setMessage("Place Deleted")
				.setPositiveButton("OK", new PlaceModifyCloseListener(activity))
				.show();
	}

}
