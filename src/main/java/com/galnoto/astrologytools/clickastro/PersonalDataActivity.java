/*
 * Edits the birth details of the current person: onCreate copies the fields of AstroCore.person
 * into the date, time, name, gender, place, time zone, longitude and latitude widgets. Continuing
 * writes a pipe-separated record to LastData/last_data, and saving also stores a record under a
 * chosen file name through savePersonData. calculateChart parses the widgets back, runs
 * ChartEngine and writes the values into AstroCore.person before the main screen recalculates. The
 * widgets are held in static fields so that the static calculateChart can read them, so it depends
 * on an instance having run onCreate. Results from the place editor, file chooser and place
 * autocomplete come back through onActivityResult under request codes 1, 2 and 101.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import av.engine.ChartEngine;
import av.engine.input.BirthDataInput;
import av.engine.model.AstroMath;
import av.engine.model.ChartResult;

import com.selvilia.components.DatePicker;
import com.selvilia.components.TimePicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PersonalDataActivity extends AvActivity implements
	com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
	ViewCallbacks, NavigationCallbacks  {
	
	AstroMath calculator = new AstroMath();

	//@formatter:off
	private static final LatLngBounds bounds = new LatLngBounds(
		new LatLng(-34.041458, 150.790100),
		new LatLng(-33.682247, 151.383362));
	//@formatter:on

	LatLng location;

	/**
	 * These static widget references are replaced by each onCreate, so they point at the views of
	 * the most recently created instance.
	 */
	public static DatePicker datePicker;
	public static TimePicker timePicker;
	/**
	 * The order matters: the selected position is stored as the time correction and subtracted
	 * from the zone as whole hours in calculateChart.
	 */
	private String[] timeCorrectionLabels = new String[] { "Standard Time", "Summer Time (Daylight Saving)", "Double Summer Time", "War Time" };
	public static Spinner timeCorrectionSpinner;
	public static EditText nameEdit;
	public static RadioButton maleRadio, femaleRadio;
	
	public static TextView tzDegText, tzMinText, tzDirText, longMinText, longDegText, longDirText, latDegText, latMinText, latDirText;
	public static Button placeButton;

	Context context;
	SharedPreferences prefs;
	public TitleBar titleBar;

	// Saves the data under the given file name, records it in the recent list and returns home
	static void savePersonData(PersonalDataActivity activity, String data, String fileName, Dialog dialog) {
		// A failure writing last_data is ignored; only a failure on the named person file stops
		// the save.
		File filedir = activity.getDir("LastData", Context.MODE_PRIVATE);
		File newfile = new File(filedir, "last_data");
		try {
			FileOutputStream os = new FileOutputStream(newfile);
			try {
				os.write(data.getBytes());
			} catch (IOException e) {}
			os.close();
		} catch (IOException e) {}
		File personDir = activity.getDir("PERSON_DATA", Context.MODE_PRIVATE);
		File personFile = new File(personDir, fileName);
		try {
			// Passing false overwrites any existing file of the same name rather than appending to
			// it.
			FileOutputStream os = new FileOutputStream(personFile, false);
			try {
				os.write(data.getBytes());
			} finally {
				os.close();
			}
		} catch (IOException e) {
			Toast.makeText(activity, "Error!!", Toast.LENGTH_LONG).show();
			// On failure the recent list, the dialog and this screen are all left untouched.
			return;
		}
		SharedPreferences.Editor editor = activity.prefs.edit();
		int found = 0;
		// All three recentFiles slots must be non-null here, since each one is compared with
		// equals.
		for (int i = 0; i < 3; i++) {
			if (AppState.recentFiles[i].equals(fileName)) {
				found = 1;
			}
		}
		if (found == 0) {
			// When the list is full, the oldest name is dropped by shifting left. For example [a,
			// b, c] with count 3 and a new d becomes [b, c, c] with count 2, then [b, c, d] with
			// count 3. A name that is already present leaves the order unchanged.
			if (AppState.recentCount == 3) {
				AppState.recentFiles[0] = AppState.recentFiles[1];
				AppState.recentFiles[1] = AppState.recentFiles[2];
				AppState.recentCount--;
			}
			AppState.recentFiles[AppState.recentCount++] = fileName;
		}
		// All three slots are written every time, so preferences always mirror the whole in-memory
		// list.
		editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
		editor.commit();
		// The dialog is dismissed before finishing so it is not left attached to a finished
		// activity; openHome then brings the main screen forward.
		dialog.dismiss();
		activity.finish();
		activity.openHome();
	}

	// Case-insensitive check whether a saved person file with this name already exists
	static boolean personFileExists(PersonalDataActivity activity, String fileName) {
		// The list comes from the private PERSON_DATA directory, the same one savePersonData
		// writes into.
		String[] names = activity.getDir("PERSON_DATA", Context.MODE_PRIVATE).list();
		boolean exists = false;
		for (int i = 0; i < names.length; i++) {
			// Both sides are trimmed and upper-cased, so " Ram" and "RAM" count as the same file.
			if (names[i].trim().toUpperCase().equals(fileName.trim().toUpperCase())) {
				exists = true;
			}
		}
		return exists;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		context = this;
		prefs = this.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);

		titleBar = (TitleBar) findViewById(R.id.TitleBarData);
		titleBar.listener = this;

		// enableAutoManage ties the client's connection to this activity's lifecycle and routes
		// connection failures to onConnectionFailed.
		apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
			.addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API).enableAutoManage(this, this).build();

		autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter().build();

		datePicker = (DatePicker) findViewById(R.id.dtpDOBPD);
		timePicker = (TimePicker) findViewById(R.id.tipDOBPD);
		
		nameEdit = (EditText) findViewById(R.id.name);
		
		maleRadio = (RadioButton) findViewById(R.id.radio_male);
		femaleRadio = (RadioButton) findViewById(R.id.radio_female);

		tzDegText = (TextView) findViewById(R.id.tzDeg);
		tzMinText = (TextView) findViewById(R.id.tzMin);
		tzDirText = (TextView) findViewById(R.id.tzDir);

		longDegText = (TextView) findViewById(R.id.longDeg);
		longMinText = (TextView) findViewById(R.id.longMin);
		longDirText = (TextView) findViewById(R.id.longDir);

		latDegText = (TextView) findViewById(R.id.latDeg);
		latMinText = (TextView) findViewById(R.id.latMin);
		latDirText = (TextView) findViewById(R.id.latDir);

		timeCorrectionSpinner = (Spinner) findViewById(R.id.spnTimeCorrection);
		ArrayAdapter timeCorrectionAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timeCorrectionLabels);
		timeCorrectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeCorrectionSpinner.setAdapter(timeCorrectionAdapter);

		placeNameFilter = new PlaceNameFilter(this);
		
		fileNameFilter = new FileNameFilter(this);

		int yy, mm, dd, hour, minute, TZDeg, TZMin;
		String TZDir, longDir, latDir;

		int TimeCorrection, longDeg, longMin, latDeg, latMin;

		// The form is filled from the shared AstroCore.person, so it shows whatever chart was last
		// calculated or loaded.
		yy = AstroCore.person.year;
		mm = AstroCore.person.month;
		dd = AstroCore.person.day;

		hour = AstroCore.person.hour;
		minute = AstroCore.person.minute;
		
		TZDeg = AstroCore.person.tzHours;
		TZMin = AstroCore.person.tzMinutes;
		TZDir = AstroCore.person.tzDirection;

		longDeg = AstroCore.person.longDegrees;
		longMin = AstroCore.person.longMinutes;
		longDir = AstroCore.person.longDirection;

		latDeg = AstroCore.person.latDegrees;
		latMin = AstroCore.person.latMinutes;
		latDir = AstroCore.person.latDirection;

		TimeCorrection = AstroCore.person.timeCorrection;
		
		// The person stores a 1-based month, and the date picker is given month minus 1.
		datePicker.setDate(yy, mm - 1, dd);
		
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		tzDegText.setText("");
		tzMinText.setText("");
		tzDirText.setText("");

		longDegText.setText("");
		longMinText.setText("");
		longDirText.setText("");

		latDegText.setText("");
		latMinText.setText("");
		latDirText.setText("");

		// The width argument is 3 for longitude degrees, which reach 180, and 2 for every other
		// field. The widths here, and the padding in ContinueWithData, match the fixed positions
		// onActivityResult reads.
		tzDegText.setText(AstroMath.zeroPad(String.valueOf(TZDeg), 2));
		tzMinText.setText(AstroMath.zeroPad(String.valueOf(TZMin), 2));
		tzDirText.setText(String.valueOf(TZDir));

		longDegText.setText(AstroMath.zeroPad(String.valueOf(longDeg), 3));
		longMinText.setText(AstroMath.zeroPad(String.valueOf(longMin), 2));
		longDirText.setText(String.valueOf(longDir));

		latDegText.setText(AstroMath.zeroPad(String.valueOf(latDeg), 2));
		latMinText.setText(AstroMath.zeroPad(String.valueOf(latMin), 2));
		latDirText.setText(String.valueOf(latDir));

		// The stored time correction is a spinner position, in the order of timeCorrectionLabels.
		timeCorrectionSpinner.setSelection(TimeCorrection);
		
		nameEdit.setText(AstroCore.person.name);
		
		String gender = AstroCore.person.gender;
		
		// Any gender value other than "M" checks the female button.
		if(gender.equals("M"))
			maleRadio.setChecked(true);
		else
			femaleRadio.setChecked(true);
		
		placeButton = (Button) findViewById(R.id.autoCompletePDPlace);
		
		placeButton.setOnClickListener(new PersonalDataPlaceClickListener(this));
		placeButton.setText(AstroCore.person.place);
		// AppState.placeName is kept in step with the button text so the place editor opens on the
		// current place.
		AppState.placeName = AstroCore.person.place;
		
		// The handler must exist before any touch arrives, because dispatchTouchEvent uses it
		// unconditionally.
		touchInterceptor = new TouchHandler(this, this);
		// The recent list is reloaded on every creation so that savePersonData works on the
		// persisted names.
		restoreLastSaved();
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/PersonalData", this);
		AstroCore.hideLoading();
	}

	private void restoreLastSaved() {
		// Only non-empty slots are counted. An empty slot leaves that recentFiles entry as it was.
		AppState.recentCount = 0;
		String name;
		for (int i = 0; i < 3; i++) {
			name = prefs.getString("LastSaved[" + i + "]", "");
			if (!name.equals("")) {
				AppState.recentFiles[i] = name;
				AppState.recentCount++;
			}
		}
	}


	public void AddNewPlace(View view) {
		String place = placeButton.getText().toString();
		Intent intent = new Intent(this, PlaceModifyActivity.class);
		AppState.placeName = place;
		// Request code 1 is answered in onActivityResult, which reads the edited place back from
		// AppState.
		startActivityForResult(intent, 1);
		
		AstroCore.trackEvent("add_new_place", this);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1){
			Log.i("scme", "c8");
			if(resultCode == RESULT_OK){      
				Log.i("scme", "c9");
				
				placeButton.setText(AppState.placeName);
				
				// The time zone, longitude and latitude strings are read at fixed positions,
				// skipping the character after the degrees. For example "05:30E" gives "05", "30"
				// and "E", and "076:57E" gives "076", "57" and "E".
				tzDegText.setText(AppState.timeZone.substring(0, 2));
				tzMinText.setText(AppState.timeZone.substring(3, 5));
				tzDirText.setText(AppState.timeZone.substring(5));
				
				longDegText.setText(AppState.longitude.substring(0, 3));
				longMinText.setText(AppState.longitude.substring(4, 6));
				longDirText.setText(AppState.longitude.substring(6));
				
				latDegText.setText(AppState.latitude.substring(0, 2));
				latMinText.setText(AppState.latitude.substring(3, 5));
				latDirText.setText(AppState.latitude.substring(5));
				Log.i("scme", "c10");
			}
		} else if(requestCode == 2){
			if(resultCode == RESULT_OK){      
				// Request 2 comes from openFileChooser; the file picked there is loaded through
				// AstroCore with this activity as callback.
				AstroCore.loadSavedFile(AppState.selectedFile, this, this);
			}
		}
		else if(requestCode == placePickerRequest){
			if(resultCode == RESULT_OK){
				com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
				String placeId = place.getId();

				// The place details arrive later through placeCallback, while the button shows the
				// chosen name at once.
				com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(placeCallback);
				placeButton.setText(place.getName());
			} else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
				Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data).getStatusMessage());
			}
		}
	}

	public void SaveData(View view) {
		datePicker.clearFocus();
		timePicker.clearFocus();
		String place = placeButton.getText().toString().trim();
		
		if (!place.equals("")) {
			AstroCore.isUnlocked();
			
        	final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        	LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	        View dialogView = inflater.inflate(R.layout.save_dlg, null);
	        dialog.setContentView(dialogView);
	        dialog.show();
        	
        	Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        	btnCancel.setOnClickListener(new CancelClickListener(this, dialog));
        	
        	Button save = (Button) dialog.findViewById(R.id.btnSaveFile);
        	save.setOnClickListener(new SaveDataClickListener(this, dialogView, dialog));
			// The save button starts disabled and is handed to the file-name watcher along with
			// the text field.
			save.setEnabled(false);

        	EditText edtFileName = (EditText) dialog.findViewById(R.id.edtPDFileName);
			// Typed file names pass through fileNameFilter before the watcher sees them.
			edtFileName.setFilters(new InputFilter[]{fileNameFilter});
			edtFileName.addTextChangedListener(new FileNameWatcher(this, edtFileName, save));

			// The returned ChartResult is not used; the call matters for its side effect of
			// writing the form values into AstroCore.person, which recalculateChart then uses.
			calculateChart();
        	SCMainActivity.appHelper.recalculateChart();
		} else {
			Toast.makeText(context, "Please enter a valid Place", Toast.LENGTH_LONG).show();
		}
    }
	
	
	final void openHome() {
		Intent intent = new Intent(this, SCMainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing main screen, so
		// returning home does not stack a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void ContinueWithData(View view) {
		datePicker.clearFocus();
		timePicker.clearFocus();
		String text = placeButton.getText().toString().trim();
		Log.i("scme", "continuewithdata: "+ text);

		if (!text.equals("")) {
			AstroCore.isUnlocked();
			// Padding the fields to fixed widths first keeps the stored record in the same shape
			// as the values onActivityResult and onCreate produce.
			latDegText.setText(AstroMath.zeroPad(latDegText.getText().toString().trim(), 2));
			latMinText.setText(AstroMath.zeroPad(latMinText.getText().toString().trim(), 2));
			longDegText.setText(AstroMath.zeroPad(longDegText.getText().toString().trim(), 3));
			longMinText.setText(AstroMath.zeroPad(longMinText.getText().toString().trim(), 2));
			tzDegText.setText(AstroMath.zeroPad(tzDegText.getText().toString().trim(), 2));
			tzMinText.setText(AstroMath.zeroPad(tzMinText.getText().toString().trim(), 2));
			String dt = "DOB=" + AstroMath.zeroPad(String.valueOf(datePicker.getDayOfMonth()), 2)+"/"+AstroMath.zeroPad(String.valueOf(datePicker.getMonth() + 1), 2)+"/"+AstroMath.zeroPad(String.valueOf(datePicker.getYear()), 2);
			String tm = "TOB=" + AstroMath.zeroPad(String.valueOf(timePicker.getHourOfDay()), 2)+":"+AstroMath.zeroPad(String.valueOf(timePicker.getMinute()), 2);
			String place = "Place=" + placeButton.getText().toString();
			String tzone = "TZone=" + tzDegText.getText()+":"+tzMinText.getText()+":"+tzDirText.getText();
			String tcorr = "TCorr=" + timeCorrectionSpinner.getSelectedItemPosition();
			String lg = "Long=" + longDegText.getText()+":"+longMinText.getText()+":"+longDirText.getText();
			String lt = "Lat=" + latDegText.getText()+":"+latMinText.getText()+":"+latDirText.getText();
			String name = "Name=" + nameEdit.getText().toString();
			String gender = "Gender=" + (((RadioButton) findViewById(R.id.radio_male)).isChecked() ? "M" : "F");
			
			// The record has the form
			// DOB=dd/mm/yyyy|TOB=hh:mm|Place=...|TZone=hh:mm:dir|TCorr=n|Long=ddd:mm:dir|Lat=dd:mm:dir|Name=...|Gender=M
			// or F.
			text = dt + "|" + tm + "|" + place + "|" + tzone + "|" + tcorr + "|" + lg + "|" + lt + "|" + name
				+ "|" + gender;

			File filedir = this.getDir("LastData", Context.MODE_PRIVATE);
			File newfile = new File(filedir, "last_data");

			FileOutputStream os;
			// Write and close errors are ignored, and the chart is still calculated and home
			// opened.
			try {
				os = new FileOutputStream(newfile);
				try {
					os.write(text.getBytes());
				} catch (IOException e) {
				}
				os.close();
			} catch (IOException e) {
			}
			
			calculateChart();
			SCMainActivity.appHelper.recalculateChart();
			
			AstroCore.trackEvent("personal_data_continue", this);

			openHome();
		} else {
			Toast.makeText(this, "Please enter a valid Place", Toast.LENGTH_LONG).show();
		}
	}
	

	
	public void ShowList(View v) {
        SCMainActivity.appHelper.showDataOptions(v, this);
	}
	
	/**
	 * Reads the static widgets, so it needs an instance that has already run onCreate.
	 * Integer.parseInt throws NumberFormatException if any degree, minute or zone field is empty
	 * or not numeric.
	 */
	public static ChartResult calculateChart() {
		ChartResult result = new ChartResult();

		String day = null, lastChar = null, month = null;
		String dt = String.format("%02d", datePicker.getDayOfMonth())+"/"+String.format("%02d", datePicker.getMonth() + 1)+"/"+datePicker.getYear();

		ChartEngine calculator = new ChartEngine();
		calculator.setInput(new BirthDataInput(AstroCore.person));

		String digits = "";
		String yearDigits = null;
		String unit = "D";

		// Split the date string into its day, month and year parts
		for (int i = 0; i < dt.length(); i++) {
			lastChar = dt.substring(i, i + 1);
			String next;
			if (!dt.substring(i, i + 1).equals("/") && dt.length() != i + 1) {
				digits = digits + dt.substring(i, i + 1);
				next = day;
			} else {
				if (unit.equals("Y")) {
					unit = "H";
					yearDigits = digits;
					digits = "";
				}

				if (unit.equals("M")) {
					next = "";
					unit = "Y";
					month = digits;
				} else {
					next = digits;
				}

				if (unit.equals("D")) {
					unit = "M";
					digits = "";
				} else {
					digits = next;
					next = day;
				}
			}
			day = next;
		}
		String year = yearDigits + lastChar;

		int hour = timePicker.getHourOfDay();
		int minute = timePicker.getMinute();
		int TZHr = Integer.parseInt(tzDegText.getText().toString());
		int TZMin = Integer.parseInt(tzMinText.getText().toString());
		// Only "E" gives -1, so any other direction, including empty, counts as west and positive.
		int TZ_sign = tzDirText.getText().toString().trim().toUpperCase().equals("E") ? -1 : 1;
		int tCorrectUnit = timeCorrectionSpinner.getSelectedItemPosition();

		int Lng_Deg = Integer.parseInt(longDegText.getText().toString().trim());
		int Lng_Min = Integer.parseInt(longMinText.getText().toString().trim());
		int Lng_Sign = longDirText.getText().toString().trim().toUpperCase().equals("E") ? -1 : 1;

		int Lat_Deg = Integer.parseInt(latDegText.getText().toString().trim());
		int Lat_Min = Integer.parseInt(latMinText.getText().toString().trim());
		// Only "S" gives -1, so any other direction counts as north.
		int Lat_Sign = latDirText.getText().toString().trim().toUpperCase().equals("S") ? -1 : 1;
		

		double dSTime = (double) TZHr + (double) TZMin / 60;
		// The spinner position is subtracted as whole hours. For example 05:30 E with Summer Time
		// (position 1) gives 5.5 × -1 - 1 = -6.5.
		dSTime = dSTime * TZ_sign - tCorrectUnit;

		double dLng = ((double) Lng_Deg + (double) Lng_Min / 60);
		// East longitudes are negative, and the value goes to the engine in radians. For example
		// 77°30' E gives -77.5 × π / 180 ≈ -1.3526.
		dLng = (dLng * Lng_Sign * Math.PI) / 180;

		double dLat = ((double) Lat_Deg + (double) Lat_Min / 60);
		dLat = (dLat * Lat_Sign * Math.PI) / 180;
		
		calculator.setDateTime(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(year), hour, minute, dSTime);
		
		calculator.setLocation(dLng, dLat, AstroCore.sunriseType);
		
		calculator.calculate();
		result.planetPositions = calculator.getPlanetData().getPositions();
		result.bhavaCusps = calculator.getHouseData().getCusps();

		// The parsed form values are written back into the shared person only after the engine has
		// run, and the seconds are reset to 0.
		AstroCore.person.year = Integer.parseInt(year);
		AstroCore.person.month = Integer.parseInt(month);
		AstroCore.person.day = Integer.parseInt(day);
		AstroCore.person.hour = hour;
		AstroCore.person.minute = minute;
		AstroCore.person.second = 0;

        AstroCore.person.tzHours = TZHr;
        AstroCore.person.tzMinutes = TZMin;
		AstroCore.person.tzDirection = tzDirText.getText().toString().trim();
		AstroCore.person.timeCorrection = tCorrectUnit;
		
		AstroCore.person.latDegrees = Lat_Deg;
        AstroCore.person.latMinutes = Lat_Min;
		AstroCore.person.latDirection = latDirText.getText().toString().trim();
		
		AstroCore.person.longDegrees = Lng_Deg;
        AstroCore.person.longMinutes = Lng_Min;
		AstroCore.person.longDirection = longDirText.getText().toString().trim();
		AstroCore.person.place = placeButton.getText().toString().trim();
		
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.menu_settings:
	    	Intent settingsIntent = new Intent(this, SettingsActivity.class);
	    	startActivity(settingsIntent);
	        return true;
	    case R.id.menu_home:
	    	// Unlike openHome, this branch does not finish the current activity.
	    	Intent homeIntent = new Intent(this, SCMainActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(homeIntent);
	        return true;
	    case R.id.menu_data:
            // This starts a new copy of this same screen on top of the current one.
            Intent dataIntent = new Intent(this, PersonalDataActivity.class);
            startActivity(dataIntent);
            return true;
	    case R.id.menu_astrotime:
            Intent astroTimeIntent = new Intent(this, AstroTimeActivity.class);
            startActivity(astroTimeIntent);
            return true;
	    case R.id.menu_rasi:
            Intent rasiIntent = new Intent(this, RasiActivity.class);
            startActivity(rasiIntent);
            return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public final void openFileChooser() {
		// The result arrives in onActivityResult under request code 2.
		startActivityForResult(new Intent(context, FileOpenActivity.class), 2);
    }
    
    @Override
	public final void onDataRead(String fileName) {
		// The form fields are restored from the named file first, so calculateChart reads the
		// loaded values. Positions and cusps are each taken from their own run over those same
		// fields.
		AstroCore.restoreFormFields(fileName);
		AstroCore.planetPositions = PersonalDataActivity.calculateChart().planetPositions;
		AstroCore.bhavaCusps = PersonalDataActivity.calculateChart().bhavaCusps;
		SCMainActivity.appHelper.recalculateChart();
		
		// The title bar is refreshed because the loaded data changes the time it shows.
		titleBar.setTime();
		titleBar.invalidate();
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the main screen through AstroCore instead of simply closing this one.
		AstroCore.goHome(this);
	}
	
	private TouchHandler touchInterceptor;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The handler sees every event before normal dispatch and never consumes it, so the
		// widgets still get their touches.
		touchInterceptor.handleTouch(ev);

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void onSwipe(int ind)
	{
		// Any open options popup is closed before a swipe can start a new screen.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();

		// In ModeZ swipes are ignored. Otherwise index 3 opens the tab view with a left push and
		// index 4 opens the sub-lord screen with a right push, and any other index does nothing.
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {
			switch (ind) {
			case 3:
				Intent tabviewIntent = new Intent(this, TabviewActivity.class);
				startActivity(tabviewIntent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 4:
				Intent subLordIntent = new Intent(this, SubLordActivity.class);
				startActivity(subLordIntent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
		}
	}
	
	@Override
	public final void saveLastData(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        // The in-memory recent list is persisted as it stands; this method does not add the given
        // name to it.
        editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
        editor.commit();

        File filedir = this.getDir("LastData", Context.MODE_PRIVATE);
        File newfile = new File(filedir, "last_data");

        FileOutputStream os;
        try {
            os = new FileOutputStream(newfile);
            try {
                // The given name becomes the whole content of last_data, replacing any full record
                // written there by ContinueWithData.
                os.write(name.getBytes());
            } 
            catch (IOException e) {
                Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
            }
            os.close();
        } 
        catch (IOException e) {
            Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
        }
	}

	private com.google.android.gms.common.api.GoogleApiClient apiClient;

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {

	}

	private InputFilter placeNameFilter;
	private InputFilter fileNameFilter;



	AutocompleteFilter autocompleteFilter;

	private ArrayList places = new ArrayList();

	/**
	 * Kept distinct from codes 1 and 2 so onActivityResult can tell the autocomplete result apart
	 * from the other screens.
	 */
	int placePickerRequest = 101;

	/**
	 * Receives the place-details response requested by id in onActivityResult.
	 */
	private com.google.android.gms.common.api.ResultCallback placeCallback = new PersonalDataPlaceCallback(this);

}
