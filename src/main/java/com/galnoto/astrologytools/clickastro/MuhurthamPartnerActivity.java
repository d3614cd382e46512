/*
 * Collects a second person's birth date, time, place and coordinates as input to the muhurtham
 * search. onCreate fills the form from AstroCore.person, the saved place and up to three recent
 * file names. Place lookups return through onActivityResult, which copies fixed-width AppState
 * strings into the fields through showPlaceData. A saved person file is loaded by ReadFile. The
 * views sit in static fields so the static showPlaceData can write to them, so onCreate must run
 * before it is called.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import av.muhurtham.MuhurthamSearch;
import av.engine.ChartEngine;
import av.engine.model.AstroMath;
import av.engine.model.ChartInput;
import av.engine.model.ChartResult;
import av.engine.input.BirthDataInput;

import com.selvilia.components.DatePicker;
import com.selvilia.components.TimePicker;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Form for the partner's birth date, time and place. On Continue it builds a chart from the
 * entered values, updates the muhurtham search with the planet positions and closes.
 */
public class MuhurthamPartnerActivity extends AvActivity implements TextWatcher {

	private AstroMath calculator = new AstroMath();

	public TitleBar titleBar;

	public static DatePicker datePicker;
	public static TimePicker timePicker;

	public static Spinner timeCorrectionSpinner;
    /**
     * The order of this array sets the spinner positions that are stored in
     * AppState.timeCorrection and in the TCorr field of saved files, so reordering it changes what
     * stored indexes mean.
     */
    private String[] timeCorrectionOptions = {"Standard Time",
            "Summer Time (Daylight Saving)", "Double Summer Time", "War Time" };
    /**
     * Spinner position, also used as an hour offset: it is subtracted from the signed time zone in
     * ContinueWithData, so index 2 ("Double Summer Time") takes 2 hours off the zone value, and
     * index 3 ("War Time") one hour.
     */
    private static int timeCorrectionIndex;

	public static AutoCompleteTextView placeAutoComplete;

    private SharedPreferences preferences;
	

	
	/**
	 * Degree, minute and direction text for time zone, longitude and latitude. ContinueWithData
	 * parses the degree and minute fields with Integer.parseInt, so blank or non-digit text there
	 * throws NumberFormatException.
	 */
	public static TextView tzDegText;
	public static TextView tzMinText;
	public static TextView tzDirText;
	public static TextView longMinText;
	public static TextView longDegText;
	public static TextView longDirText;
	public static TextView latDegText;
	public static TextView latMinText;
	public static TextView latDirText;
	
	private String placeName;

    Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_muhurtham_partner);
        context=this;

        // The "AppSettings" file supplies the last used place and the LastSaved[0..2] file names.
        preferences = getSharedPreferences("AppSettings", MODE_PRIVATE);
		titleBar = (TitleBar) findViewById(R.id.TitleBarData);

		datePicker = (DatePicker) findViewById(R.id.dtpDOBMPD);
		timePicker = (TimePicker) findViewById(R.id.tipDOBMPD);

		tzDegText = (TextView) findViewById(R.id.tzDegMP);
		tzMinText = (TextView) findViewById(R.id.tzMinMP);
		tzDirText = (TextView) findViewById(R.id.tzDirMP);

		longDegText = (TextView) findViewById(R.id.longDegMP);
		longMinText = (TextView) findViewById(R.id.longMinMP);
		longDirText = (TextView) findViewById(R.id.longDirMP);

		latDegText = (TextView) findViewById(R.id.latDegMP);
		latMinText = (TextView) findViewById(R.id.latMinMP);
		latDirText = (TextView) findViewById(R.id.latDirMP);

        timeCorrectionSpinner = (Spinner) findViewById(R.id.spnTimeCorrectionMP);
        ArrayAdapter<String> timeCorrectionAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item,
                timeCorrectionOptions);
        timeCorrectionAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeCorrectionSpinner.setAdapter(timeCorrectionAdapter);
	

		int day, month, year, hours, minutes, tzDeg, tzMin, longDeg, longMin, latDeg, latMin;
		String tzDir, longDir, latDir;
		// The defaults come from AstroCore.person, whose month is one-based. The picker takes a
		// zero-based month, hence the minus one when setting the date.
		day = AstroCore.person.day;
		month = AstroCore.person.month;
		year = AstroCore.person.year;
		hours = AstroCore.person.hour;
		minutes = AstroCore.person.minute;
		tzDeg = AstroCore.person.tzHours;
		tzMin = AstroCore.person.tzMinutes;
		tzDir = AstroCore.person.tzDirection;

		longDeg = AstroCore.person.longDegrees;
		longMin = AstroCore.person.longMinutes;
		longDir = AstroCore.person.longDirection;

		latDeg = AstroCore.person.latDegrees;
		latMin = AstroCore.person.latMinutes;
		latDir = AstroCore.person.latDirection;
		
		datePicker.setDate(year, month - 1, day);
		timePicker.setCurrentHour(hours);
		timePicker.setCurrentMinute(minutes);

		tzDegText.setText("");
		tzMinText.setText("");
		tzDirText.setText("");

		longDegText.setText("");
		longMinText.setText("");
		longDirText.setText("");

		latDegText.setText("");
		latMinText.setText("");
		latDirText.setText("");

		tzDegText.setText(String.valueOf(tzDeg));
		tzMinText.setText(String.valueOf(tzMin));
		tzDirText.setText(String.valueOf(tzDir));

		longDegText.setText(String.valueOf(longDeg));
		longMinText.setText(String.valueOf(longMin));
		longDirText.setText(String.valueOf(longDir));

		latDegText.setText(String.valueOf(latDeg));
		latMinText.setText(String.valueOf(latMin));
		latDirText.setText(String.valueOf(latDir));

        // Restores the correction chosen the last time, which ContinueWithData writes back to
        // AppState.
        timeCorrectionSpinner.setSelection(AppState.timeCorrection);

		placeAutoComplete = (AutoCompleteTextView) findViewById(R.id.autoCompleteMPPlace);
		// The listener is registered before the setText calls below, so those changes also reach
		// onTextChanged. A place of exactly three characters therefore triggers
		// AstroCore.resetState.
		placeAutoComplete.addTextChangedListener(this);

		placeAutoComplete.setText(preferences.getString("Place", ""));
		placeAutoComplete.setOnItemClickListener(new PartnerItemClickListener(this));
		placeAutoComplete.setText(AstroCore.person.place);

        // Fills AppState.recentFiles, which ShowList reads to build its menu.
        loadLastSaved();

        AstroCore.scheduleStart(this);
        AstroCore.trackScreen("/MuhurthamPartner", this);
        AstroCore.hideLoading();
	}

	/**
	 * Each non-empty LastSaved[i] is stored at its own index while recentCount only counts them.
	 * With only slot 2 set, recentCount is 1 but the name sits at recentFiles[2]. Empty slots
	 * leave whatever AppState.recentFiles already holds at that index.
	 */
	private void loadLastSaved() {
		AppState.recentCount = 0;
		for(int i=0; i<3; i++) {
			String prefName = "LastSaved[" + i + "]";
			String savedName = preferences.getString(prefName, "");
			if(!savedName.equals("")) {
				AppState.recentFiles[i] = savedName;
				AppState.recentCount++;
			}
		}
	}

	/**
	 * Uses request code 1, the same as AddNewPlace, so both end in showPlaceData(true) when the
	 * result is RESULT_OK.
	 */
	public void ShowSearchResults(View v) {

		String placeName = (placeAutoComplete.getText()).toString();

		Intent searchPlace = new Intent(this, PlaceSearchActivity.class);
		searchPlace.putExtra("com.galnoto.astrologytools.clickastro.PLACENAME", placeName);
		
		startActivityForResult(searchPlace, 1);

	}

	/**
	 * The typed name goes to PlaceModifyActivity through AppState.placeName rather than an intent
	 * extra.
	 */
	public void AddNewPlace(View v) {

		String placeName = placeAutoComplete.getText().toString();
		Intent addPlace = new Intent(this, PlaceModifyActivity.class);
		AppState.placeName = placeName;
		startActivityForResult(addPlace, 1);
		AstroCore.trackEvent("muhurtha_partner_data_add_place", v.getContext());
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    // The place data is read from AppState by showPlaceData, not from the returned intent.
	    if (requestCode == 1) {
	         if(resultCode == RESULT_OK){
	        	 showPlaceData(true);	                         
	         }
	   }
	    // Request code 5 is the file list opened from ShowList's "Open File".
	    if (requestCode == 5 && resultCode == RESULT_OK) {
	    	ReadFile(AppState.selectedFile);
	    }
	}
	/**
	 * Slices fixed-width strings. The time zone and latitude take characters 0-2 as degrees, 3-5
	 * as minutes and the rest as direction, so "05:30E" gives "05", "30", "E". The longitude uses
	 * 0-3 and 4-6, so "076:57E" gives "076", "57", "E". A shorter string throws
	 * StringIndexOutOfBoundsException. With showName false the place text is left unchanged.
	 */
	static void showPlaceData(boolean showName)
	{
		if(showName) {
			placeAutoComplete.setText(AppState.placeName);
		}
        tzDegText.setText(AppState.timeZone.substring(0,2)); 
		tzMinText.setText(AppState.timeZone.substring(3,5));		
		tzDirText.setText(AppState.timeZone.substring(5));		
		longDegText.setText(AppState.longitude.substring(0,3));		
		longMinText.setText(AppState.longitude.substring(4,6));		
		longDirText.setText(AppState.longitude.substring(6));		
		latDegText.setText(AppState.latitude.substring(0,2));			
		latMinText.setText(AppState.latitude.substring(3,5));		
		latDirText.setText(AppState.latitude.substring(5));				
			
	}
	public void ContinueWithData(View v)
	{
		int tzSign;
		
		// Pads the degree and minute fields to the widths showPlaceData slices (2, 3 for longitude
		// degrees) and writes them back, so the form shows e.g. "5" as "05".
		latDegText.setText(AstroMath.zeroPad(latDegText.getText().toString().trim(), 2));				
		latMinText.setText(AstroMath.zeroPad(latMinText.getText().toString().trim(), 2));				
		longDegText.setText(AstroMath.zeroPad(longDegText.getText().toString().trim(), 3));						
		longMinText.setText(AstroMath.zeroPad(longMinText.getText().toString().trim(), 2));						
		tzDegText.setText(AstroMath.zeroPad(tzDegText.getText().toString().trim(), 2));				
		tzMinText.setText(AstroMath.zeroPad(tzMinText.getText().toString().trim(), 2));				
		
        // The search object is shared through SCMainActivity.appHelper. chartResult is only a
        // local holder for the engine output.
        MuhurthamSearch search = SCMainActivity.appHelper.muhurthamSearch;
        ChartResult chartResult = new ChartResult();

	    // The date is formatted as dd/MM/yyyy only to be split again by the loop below. The picker
	    // month is zero-based, hence +1.
	    String dobString = String.format("%02d", datePicker.getDayOfMonth()) + "/"
	    			+ String.format("%02d", datePicker.getMonth()+1) + "/"
	    			+ datePicker.getYear();

	    // This month is the picker's zero-based value and goes into ChartInput as is, while
	    // setDateTime below receives the one-based month parsed from dobString.
	    int year = datePicker.getYear();
	    int month = datePicker.getMonth();
	    int day = datePicker.getDayOfMonth();

	    int hours = timePicker.getHourOfDay();
		int minutes = timePicker.getMinute();
	    int currentTz = Integer.parseInt(tzDegText.getText().toString());
		int currentTzMinutes = Integer.parseInt(tzMinText.getText().toString());
		// Directions are trimmed and upper-cased, so "e" still matches "E" in the sign checks
		// below.
		String currentTzDir = tzDirText.getText().toString().trim().toUpperCase();
    	int currentUtcLongDeg = Integer.parseInt(longDegText.getText().toString().trim());
    	int currentUtcLongMin = Integer.parseInt(longMinText.getText().toString().trim());
    	String currentUtcLongDir = longDirText.getText().toString().trim().toUpperCase();
    	int currentUtcLatDeg = Integer.parseInt(latDegText.getText().toString().trim());
    	int currentUtcLatMin = Integer.parseInt(latMinText.getText().toString().trim());
    	String currentUtcLatDir = latDirText.getText().toString().trim().toUpperCase();
	    String currentPlace = (placeAutoComplete.getText()).toString();
    	
	    ChartInput partnerInput = new ChartInput(year, month, day, hours, minutes, currentTz, currentTzMinutes, currentTzDir, 0, currentUtcLongDeg, currentUtcLongMin, currentUtcLongDir, currentUtcLatDeg, currentUtcLatMin, currentUtcLatDir, currentPlace);

        ChartEngine chartEngine = new ChartEngine();
        chartEngine.setInput(new BirthDataInput(partnerInput));

	    // Small state machine D -> M -> Y -> H. Each "/" closes the current part. The last
	    // character also ends the loop but is not added to digits, so the year comes out one
	    // digit short.
	    String part = "D";
    	String fullYear = "" , lastChar = null , digits = "", dayText = null, monthText = null, yearText = null;

    	// Split the dd/MM/yyyy string into day, month and year parts
    	for (int i = 0; i < dobString.length(); i++) {
    		lastChar = dobString.substring(i, i + 1);
    		
    		if (dobString.substring(i, i + 1).equals("/")
    				|| dobString.length() == i + 1) {
    			if (part.equals("Y")) {
    				part = "H";
    				yearText = digits;
    				digits = "";
    			}

    			if (part.equals("M")) {
    				part = "Y";
    				monthText = digits;
    				digits = "";
    			}

    			if (part.equals("D")) {
    				part = "M";
    				dayText = digits;
    				digits = "";
    			}
    		} else {
    			digits += dobString.substring(i, i + 1);
    		}
    	}

    	// lastChar holds the final character, so adding it to the truncated year restores the full
    	// year, e.g. "199" + "0" = "1990".
    	fullYear = yearText + lastChar;

		// East gives a negative zone and any other text counts as the positive side. Example:
		// 05:30 E gives tzSign -1, so the zone before correction is -(5 + 30/60) = -5.5.
		if (currentTzDir.equals("E")) {
			tzSign = -1;
		}
		else {
			tzSign = 1;
		}
		timeCorrectionIndex = timeCorrectionSpinner.getSelectedItemPosition();
		
    	int longSign;
    	// Longitude follows the same rule (East negative). Latitude is negative only for "S".
    	if (currentUtcLongDir.equals("E")) {
    		longSign = -1;
    	}
    	else {
    		longSign = 1;
    	}
	    int latSign;
    	if (currentUtcLatDir.equals("S")) {
    		latSign = -1;
    	}
    	else {
    		latSign = 1;
    	}
    	
    	double zone;
    	double longitude;
    	double latitude;
        // Example: 05:30 E with the spinner at index 0 gives -5.5 minus
        // AstroMath.correctionHours(0).
        zone = (tzSign * ((double) currentTz + ((double) currentTzMinutes / 60))) - AstroMath.correctionHours(timeCorrectionIndex);

        chartEngine.setDateTime(Integer.parseInt(dayText), Integer.parseInt(monthText), Integer.parseInt(fullYear), hours, minutes, zone);

        // Degrees plus minutes/60, converted to radians. Example: 076:57 E gives -(76 + 57/60) =
        // -76.95°, which is about -1.3430 rad.
        longitude = (longSign * ((double) currentUtcLongDeg + (double) currentUtcLongMin / 60))
                * Math.PI / 180;
        latitude = (latSign * ((double) currentUtcLatDeg + (double) currentUtcLatMin / 60))
                * Math.PI / 180;

        // calculate must come after setDateTime and setLocation, and the planet and house data are
        // read only after it.
        chartEngine.setLocation(longitude, latitude, AstroCore.sunriseType);
        chartEngine.calculate();

        chartResult.planetPositions = chartEngine.getPlanetData().getPositions();
        chartResult.bhavaCusps = chartEngine.getHouseData().getCusps();
				
        search.setPartnerPositions(chartResult.planetPositions);

        // Saved so that the next opening of this form (in onCreate) selects the same correction.
        AppState.timeCorrection = timeCorrectionIndex;

        AstroCore.trackEvent("muhurtha_partner_data_continue", this);
		finish();

    }	
	
	/**
	 * Lists recent files from slot 2 down to slot 0 with ids 3, 2 and 1, skipping null or empty
	 * slots, then "Open File" as id 4. The sheet is kept in AppState.optionsPopup.
	 */
	public void ShowList(View v) {
		ActionSheet sheet = new ActionSheet(this);
		
		if(AppState.recentFiles[2] != null && !AppState.recentFiles[2].equals(""))
			sheet.addItem(new ActionItem(3, AppState.recentFiles[2]));
		
		if(AppState.recentFiles[1] != null && !AppState.recentFiles[1].equals(""))
			sheet.addItem(new ActionItem(2, AppState.recentFiles[1]));
		
		if(AppState.recentFiles[0] != null && !AppState.recentFiles[0].equals(""))
			sheet.addItem(new ActionItem(1, AppState.recentFiles[0]));
		
		sheet.addItem(new ActionItem(4, "Open File"));
		
		sheet.setActionListener(new PartnerChoiceListener(this));
		
		AppState.optionsPopup = sheet;
		sheet.show(v);
			
	}
	
	/**
	 * Reads at most 1024 bytes of the saved person file and shows it in the form as the partner's
	 * data. The part of the buffer that is not filled stays as zero characters, which trim drops.
	 */
	public final void ReadFile(String key) {
		FileInputStream input = null;
		String value = "";
		byte[] buffer = new byte[1024];
		try {
			// Files live in the app-private "PERSON_DATA" directory, named by key. A missing file
			// leaves value empty. Parsing then fails at record[0].substring and is caught below,
			// so the form keeps its values.
			input = new FileInputStream(new File(getDir("PERSON_DATA", MODE_PRIVATE), key));
			try {
				// A single read fills at most 1024 bytes. The bytes are decoded with the platform
				// default charset.
				input.read(buffer);
				value = new String(buffer, 0, buffer.length);
			} catch (IOException e) {
				
			}
			
		} catch (FileNotFoundException e) {
			value = "";
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					
				}
			}
		}
		
		// The record: DOB=dd/mm/yyyy|TOB=hh:mm|Place|TZone=hh:mm:D|TCorr|Long=ddd:mm:D|Lat=dd:mm:D|Name|Gender.
		try {
			String[] record = value.trim().split("\\|");
			for (int i = 0; i < record.length; i++)
				record[i] = record[i].substring(record[i].indexOf("=") + 1);
			// DOB is sliced as dd/MM/yyyy, and the month is reduced by one for the zero-based
			// picker.
			datePicker.setDate(Integer.parseInt(record[0].substring(6, 10)), Integer.parseInt(record[0].substring(3, 5)) - 1, Integer.parseInt(record[0].substring(0, 2)));
			timePicker.setCurrentHour(Integer.parseInt(record[1].substring(0, 2)));
			timePicker.setCurrentMinute(Integer.parseInt(record[1].substring(3, 5)));
			placeAutoComplete.setText(record[2]);
			TextView[] fields = {tzDegText, tzMinText, tzDirText, longDegText, longMinText, longDirText, latDegText, latMinText, latDirText};
			// Joins TZone, Long and Lat into nine parts in field order. Example: "05:30:E",
			// "076:57:E" and "10:30:N" give 05, 30, E, 076, 57, E, 10, 30, N. With fewer parts the
			// loop throws partway, and the fields set before the failure keep their new text.
			String[] parts = (record[3] + ":" + record[5] + ":" + record[6]).split(":");
			for (int i = 0; i < 9; i++)
				fields[i].setText(parts[i]);
			// TCorr is stored as the spinner index.
			timeCorrectionSpinner.setSelection(Integer.parseInt(record[4]));
		} catch (Exception e) {
			AppUtils.logDebug("Data Error : Currupted or incomplete data");
		}
	}


	/**
	 * Each menu item starts another screen without finishing this one. Unknown ids go to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.menu_settings:
			Intent settingsIntent = new Intent(getBaseContext(),
					SettingsActivity.class);
			startActivity(settingsIntent);
			break;

		case R.id.menu_home:
			Intent homeIntent = new Intent(getBaseContext(),
					SCMainActivity.class);
			startActivity(homeIntent);
			break;

		case R.id.menu_data:
			Intent dataIntent = new Intent(getBaseContext(),
					PersonalDataActivity.class);
			startActivity(dataIntent);
			break;			
		case R.id.menu_astrotime:
			Intent astroTimeIntent = new Intent(getBaseContext(),
					AstroTimeActivity.class);
			startActivity(astroTimeIntent);
			break;
		case R.id.menu_rasi:
			Intent rasiIntent = new Intent(getBaseContext(),
					RasiActivity.class);
			startActivity(rasiIntent);
			break;
		
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	@Override
	public void afterTextChanged(Editable editable) {}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		placeName = (placeAutoComplete.getText()).toString();
		if(placeName.length()==3) {
			AstroCore.resetState();
		}
	}
}
