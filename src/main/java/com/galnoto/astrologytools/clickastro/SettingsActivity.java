/*
 * Lets the user view and change the app's calculation and display settings, and restores saved
 * person files from a backup. onCreate fills each spinner from a fixed option array (the language
 * names come from AstroCore) and selects the entry that matches the current AstroCore values.
 * saveSettings validates the form, copies the chosen positions back into AstroCore, writes them to
 * the "AppSettings" preferences, parses the AppState coordinates into AstroCore.person and
 * triggers a chart recalculation. The place picker result arrives in onActivityResult under
 * request code 101, and the file chooser started by ImportData returns under code 0. Every touch
 * event is also passed to a TouchHandler, and onSwipe opens a neighbouring screen for codes 3 and
 * 4.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galnoto.astrologytools.clickastro.tel.R;

import av.engine.model.AstroMath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the selection listener for the ayanamsa and dasa spinners, as the connection-failure
 * listener given to enableAutoManage, and as the ViewCallbacks target for swipes.
 */
public class SettingsActivity extends AvActivity implements AdapterView.OnItemSelectedListener, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, ViewCallbacks {
    private Spinner ayanamsaSpinner;
    private Spinner dasaSystemSpinner;
    private Spinner startupSpinner;
    private Spinner languageSpinner;
    private Spinner chartStyleSpinner;
    private Spinner gulikanSpinner;
    private Spinner sunriseSpinner;
    private Spinner chartSizeSpinner;
    private Spinner bhavaTypeSpinner;
    private Spinner astroDaySpinner;
    private EditText baseYearEdit;
    private EditText precisionEdit;
    private Button exportButton;
    private SharedPreferences preferences;
    private RelativeLayout userDefinedLayout;
    private RelativeLayout buttonLayout;
    private Button placeButton;
    private TouchHandler touchTracker;
    /**
     * Spinner positions are what get stored. Position 4, "UserDefined", is the one that shows the
     * base year and precision fields and turns on their validation and saving.
     */
    private String[] ayanamsaOptions = { "Chitrapaksha(Lahiri)", "Raman",
            "KrishnaMoorthy", "Zero", "UserDefined" };
    /**
     * Only the selected position is stored in AstroCore.dasaSystem, not the text: 0 for 365.25 and
     * 1 for 360.
     */
    public static String[] dasaSystemOptions = { "365.25", "360" };
    /**
     * The selected index, from 0 for "None" to 20 for "Horoscope", is saved as the "Form"
     * preference.
     */
    private String[] startupOptions = { "None", "Rasi Chart", "Navamsa Chart",
            "Bhava Chart", "Personal Data", "Astro Day", "Astro Moment",
            "Papa", "Spudam", "Nature", "Prashna", "Dasa", "Bhavabala",
            "Shadbala", "Ashtaka Varga", "Shodasa Varga", "Yogas",
            "SubLord", "Porutham", "Muhurtham", "Horoscope" };
    /**
     * Stored 1-based, so "South" is saved as "1" and "North" as "3".
     */
    private String[] chartStyleOptions = { "South", "East", "North" };
    /**
     * Saved as the option text itself rather than as an index.
     */
    private String[] gulikanOptions = { "Yes", "No" };
    /**
     * Saved as a 1-based int, so "upperlimb" becomes 1 and "middlelimb" becomes 2.
     */
    private String[] sunriseOptions = { "upperlimb", "middlelimb" };
    private String[] chartSizeOptions = { "200X200" };
    private String[] bhavaTypeOptions = { "Equal Bhava", "Sripathy Bhava" };
    private String[] astroDayOptions = { "By Mid Night", "By Sunrise" };

    private String[] emptyOptions = { "", "" };

    private AstroMath astroMath = new AstroMath();

    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private ArrayList pendingItems = new ArrayList();

    private static final LatLngBounds sydneyBounds = new LatLngBounds(
	    new LatLng(-34.041458, 150.790100), new LatLng(-33.682247,
		    151.383362));
    /**
     * The place picker's request code, handled in onActivityResult.
     */
    final int placePickerRequestCode = 101;
    AutocompleteFilter placeFilter;
    /**
     * Receives the asynchronous getPlaceById result requested in onActivityResult. It is built
     * with this activity.
     */
    private com.google.android.gms.common.api.ResultCallback placeCallback = new PlaceResultCallback(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_settings);
	// This is the same preferences file that saveSettings writes to.
	preferences = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
	AstroCore.initLanguageNames();
	// enableAutoManage ties the client's connect and disconnect to this activity's lifecycle. It
	// reports connection failures that cannot be resolved to onConnectionFailed.
	apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
		.addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API).enableAutoManage(this, this).build();

	placeFilter = new AutocompleteFilter.Builder().setTypeFilter()
		.build();

	userDefinedLayout = (RelativeLayout) findViewById(R.id.relativeLayoutUserDef);
	buttonLayout = (RelativeLayout) findViewById(R.id.relativeLayoutButton);

	ayanamsaSpinner = (Spinner) findViewById(R.id.spnAyanamsa);
	dasaSystemSpinner = (Spinner) findViewById(R.id.spnDasaSystem);
	startupSpinner = (Spinner) findViewById(R.id.spnStartup);
	languageSpinner = (Spinner) findViewById(R.id.spnLanguage);
	chartStyleSpinner = (Spinner) findViewById(R.id.spnChartStyle);
	gulikanSpinner = (Spinner) findViewById(R.id.spnShowGulikan);
	sunriseSpinner = (Spinner) findViewById(R.id.spnSunrise);
	chartSizeSpinner = (Spinner) findViewById(R.id.spnChartSize);
	bhavaTypeSpinner = (Spinner) findViewById(R.id.spnBhavaType);
	astroDaySpinner = (Spinner) findViewById(R.id.spnAstroDay);
	baseYearEdit = (EditText) findViewById(R.id.edtBaseYear);
	precisionEdit = (EditText) findViewById(R.id.edtPrecision);
	exportButton = (Button) findViewById(R.id.btnExport);

	// This runs before any adapter is attached. At that point getSelectedItemPosition returns
	// AdapterView.INVALID_POSITION (-1), so the user defined layout starts hidden. The listener
	// added below reruns the check once a selection is reported.
	updateUserDefinedVisibility();

	ArrayAdapter<String> ayanamsaAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, ayanamsaOptions);
	ayanamsaAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	ayanamsaSpinner.setAdapter(ayanamsaAdapter);
	ayanamsaSpinner.setOnItemSelectedListener(this);

	ArrayAdapter<String> dasaSystemAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, dasaSystemOptions);
	dasaSystemAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	dasaSystemSpinner.setAdapter(dasaSystemAdapter);
	// Dasa selections also reach onItemSelected, but its switch has no case for them.
	dasaSystemSpinner.setOnItemSelectedListener(this);

	ArrayAdapter<String> startupAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, startupOptions);
	startupAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	// This spinner and the ones after it get no listener. Their values are only read in
	// saveSettings.
	startupSpinner.setAdapter(startupAdapter);

	ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, AstroCore.languageNames);
	languageAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	languageSpinner.setAdapter(languageAdapter);

	ArrayAdapter<String> chartStyleAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, chartStyleOptions);
	chartStyleAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	chartStyleSpinner.setAdapter(chartStyleAdapter);

	ArrayAdapter<String> gulikanAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, gulikanOptions);
	gulikanAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	gulikanSpinner.setAdapter(gulikanAdapter);

	ArrayAdapter<String> sunriseAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, sunriseOptions);
	sunriseAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	sunriseSpinner.setAdapter(sunriseAdapter);

	ArrayAdapter<String> chartSizeAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, chartSizeOptions);
	chartSizeAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	chartSizeSpinner.setAdapter(chartSizeAdapter);

	ArrayAdapter<String> bhavaTypeAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, bhavaTypeOptions);
	bhavaTypeAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	bhavaTypeSpinner.setAdapter(bhavaTypeAdapter);

	ArrayAdapter<String> astroDayAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, astroDayOptions);
	astroDayAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	astroDaySpinner.setAdapter(astroDayAdapter);

	placeButton = (Button) findViewById(R.id.autoCompleteSettingsPlace);
	// The button shows the current person's place, and saveSettings later reads its text as the
	// place to store.
	placeButton.setText(AstroCore.person.place);
	AppState.placeName = AstroCore.person.place;
	placeButton.setOnClickListener(new SettingsPlaceClickListener(this));

	exportButton.setOnClickListener(new SaveClickListener(this));

	// The stored AstroCore values are spinner positions kept as strings, so they are parsed back
	// to indexes here. saveSettings writes them in the same form.
	ayanamsaSpinner.setSelection(Integer.valueOf(AstroCore.ayanamsaType));
	dasaSystemSpinner.setSelection(Integer.valueOf(AstroCore.dasaSystem));
	startupSpinner.setSelection(Integer.valueOf(AstroCore.startupForm));
	// Maps the three-letter code back to a position in AstroCore.languageNames. saveSettings
	// builds the code from the first three letters of the chosen name, uppercased. A code not
	// listed here leaves the spinner at its default position 0.
	if (AstroCore.languageCode.equals("ENG"))
	    languageSpinner.setSelection(0);
	else if (AstroCore.languageCode.equals("KAN"))
	    languageSpinner.setSelection(1);
	else if (AstroCore.languageCode.equals("MAL"))
	    languageSpinner.setSelection(2);
	else if (AstroCore.languageCode.equals("TAM"))
	    languageSpinner.setSelection(3);
	else if (AstroCore.languageCode.equals("TEL"))
	    languageSpinner.setSelection(4);
	else if (AstroCore.languageCode.equals("HIN"))
	    languageSpinner.setSelection(5);
	else if (AstroCore.languageCode.equals("MAR"))
	    languageSpinner.setSelection(6);
	// chartStyle is 1-based, so a stored "3" selects position 2, "North".
	chartStyleSpinner.setSelection(Integer.valueOf(AstroCore.chartStyle) - 1);
	// Any value other than "No" selects "Yes".
	if (AstroCore.showGulikan.equals("No"))
	    gulikanSpinner.setSelection(1);
	else
	    gulikanSpinner.setSelection(0);
	// sunriseType is stored 1-based, like the chart style.
	sunriseSpinner.setSelection(AstroCore.sunriseType - 1);
	chartSizeSpinner.setSelection(Integer.valueOf(AstroCore.chartSize));
	bhavaTypeSpinner.setSelection(Integer.valueOf(AstroCore.bhavaType));
	astroDaySpinner.setSelection(Integer.valueOf(AstroCore.astroDayBy));
	baseYearEdit.setText(String.valueOf(AstroCore.ayanamsaBaseYear));
	precisionEdit.setText(String.valueOf((int) AstroCore.ayanamsaPrecession));
	// The handler receives this activity twice, once as the Context and once as the ViewCallbacks.
	touchTracker = new TouchHandler(this, this);
	AstroCore.pushActivity(this);
	AstroCore.trackScreen("/StarClockSettings", this);
	AstroCore.hideLoading();
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
    }

    // The user defined fields are shown only for the "UserDefined" ayanamsa
    private void updateUserDefinedVisibility() {
	// Position 4 is "UserDefined". Any other value, including -1 when nothing is selected, hides
	// the layout.
	if (ayanamsaSpinner.getSelectedItemPosition() != 4) {
	    userDefinedLayout.setVisibility(View.GONE);
	} else {
	    userDefinedLayout.setVisibility(View.VISIBLE);
	}
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView,
	    int pos, long id) {
	// parent.getId() tells the two listened spinners apart. Only the ayanamsa spinner changes the
	// form.
	switch (parent.getId()) {
	case R.id.spnAyanamsa:
	    updateUserDefinedVisibility();
	    return;
	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void saveSettings(View v) {
	// Validation applies only to the user defined ayanamsa. For other positions the two fields are
	// neither checked nor saved.
	if (ayanamsaSpinner.getSelectedItemPosition() == 4) {
	    // The text is trimmed before the empty check and the parse. Both 200 and 600 are accepted,
	    // while 199 and 601 are rejected, and the method then returns before anything is saved.
	    if ((baseYearEdit.getText().toString().trim().equals("")
		    || Integer.valueOf(baseYearEdit.getText().toString().trim()) < 200
		    || Integer.valueOf(baseYearEdit.getText().toString().trim()) > 600)) {

		Toast.makeText(getApplicationContext(),
			"Base Year should be in the range 200 to 600",
			Toast.LENGTH_SHORT).show();
		return;
	    }
	    // The precision must be from 49 to 51 inclusive. It is read and stored as a double but
	    // shown in onCreate as an int.
	    if ((precisionEdit.getText().toString().trim().equals("")
		    || Double.valueOf(precisionEdit.getText().toString()) < 49
		    || Double.valueOf(precisionEdit.getText().toString()) > 51)) {

		Toast.makeText(getApplicationContext(),
			"Precision should be in the range 49 to 51",
			Toast.LENGTH_SHORT).show();
		return;
	    }
	}
	// The place comes from the button text, which onCreate and the place picker result set. A
	// blank text stops the whole save with a toast.
	String place = "";
	if (placeButton.getText() != null)
	    place = placeButton.getText().toString().trim();
	if (!place.equals("")) {

	    AstroCore.isUnlocked();

	    // From here on, each spinner's position is copied into AstroCore in the same encoding that
	    // onCreate reads back.
	    AstroCore.ayanamsaType = String.valueOf(ayanamsaSpinner
		    .getSelectedItemPosition());
	    if (ayanamsaSpinner.getSelectedItemPosition() == 4) {
		AstroCore.ayanamsaBaseYear = Integer
			.valueOf(baseYearEdit.getText().toString().trim());
		AstroCore.ayanamsaPrecession = Double.valueOf(precisionEdit.getText()
			.toString());
	    }
	    AstroCore.dasaSystem = String.valueOf(dasaSystemSpinner
		    .getSelectedItemPosition());
	    AstroCore.startupForm = String.valueOf(startupSpinner
		    .getSelectedItemPosition());
	    // For a name beginning "Tamil" this yields "TAM", one of the codes onCreate maps back to a
	    // position. AstroCore.languageCode is what gets stored below.
	    AstroCore.setLanguage(languageSpinner.getSelectedItem().toString()
		    .substring(0, 3).toUpperCase(Locale.US));
	    AstroCore.chartStyle = String.valueOf(chartStyleSpinner
		    .getSelectedItemPosition() + 1);
	    AstroCore.showGulikan = gulikanSpinner.getSelectedItem().toString();
	    AstroCore.sunriseType = sunriseSpinner.getSelectedItemPosition() + 1;
	    AstroCore.chartSize = String.valueOf(chartSizeSpinner
		    .getSelectedItemPosition());
	    AstroCore.bhavaType = String.valueOf(bhavaTypeSpinner
		    .getSelectedItemPosition());
	    AstroCore.astroDayBy = String.valueOf(astroDaySpinner
		    .getSelectedItemPosition());

	    // Base year and precision are written only for position 4. For any other ayanamsa, their
	    // earlier stored values are left untouched.
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.putString("Form", AstroCore.startupForm);
	    editor.putString("Ayanamsa", AstroCore.ayanamsaType);
	    if (ayanamsaSpinner.getSelectedItemPosition() == 4) {
		editor.putInt("AyanamsaBYear", AstroCore.ayanamsaBaseYear);
		// The precision is a double in AstroCore but is stored as a float.
		editor.putFloat("AyanamsaPrec", (float) AstroCore.ayanamsaPrecession);
	    }
	    editor.putString("DasaSystem", AstroCore.dasaSystem);
	    editor.putString("Language", AstroCore.languageCode);
	    editor.putString("Chart", AstroCore.chartStyle);
	    editor.putString("Gulikan", AstroCore.showGulikan);
	    editor.putInt("SunRise", AstroCore.sunriseType);
	    editor.putString("ChartSize", AstroCore.chartSize);
	    editor.putString("BhavaType", AstroCore.bhavaType);
	    editor.putString("AstroDayBy", AstroCore.astroDayBy);
	    // resetState runs after the AstroCore settings above are assigned, and before AppState's
	    // place data is written and parsed.
	    AstroCore.resetState();
	    editor.putString("Place", place);
	    editor.putString("Latitude", AppState.latitude);
	    editor.putString("Longitude", AppState.longitude);
	    editor.putString("TimeZone", AppState.timeZone);
	    // commit writes synchronously and returns only after the preferences are stored.
	    editor.commit();
	    // The AppState strings are sliced at fixed positions. For a time zone such as "05:30E"
	    // this gives 5 hours, 30 minutes and direction "E"; the character at index 2 is skipped.
	    AstroCore.person.tzHours = Integer
		    .parseInt(AppState.timeZone.substring(0, 2));
	    AstroCore.person.tzMinutes = Integer.parseInt(AppState.timeZone
		    .substring(3, 5));
	    AstroCore.person.tzDirection = AppState.timeZone.substring(5, 6);
	    // Latitude uses the same layout as the time zone, with two digits of degrees, so "12:58N"
	    // gives 12, 58 and "N".
	    AstroCore.person.latDegrees = Integer
		    .parseInt(AppState.latitude.substring(0, 2));
	    AstroCore.person.latMinutes = Integer.parseInt(AppState.latitude
		    .substring(3, 5));
	    AstroCore.person.latDirection = AppState.latitude.substring(5, 6);
	    // Longitude has three digits of degrees, so every slice shifts by one: "077:35E" gives 77,
	    // 35 and "E".
	    AstroCore.person.longDegrees = Integer
		    .parseInt(AppState.longitude.substring(0, 3));
	    AstroCore.person.longMinutes = Integer.parseInt(AppState.longitude
		    .substring(4, 6));
	    AstroCore.person.longDirection = AppState.longitude.substring(6, 7);
	    AstroCore.person.place = place;
	    // finish only schedules the activity's close. The language load, recalculation and
	    // tracking below still run in this call.
	    finish();
	    try {
		// Any exception from loading the language is swallowed, so the recalculation still
		// happens.
		astroMath.loadLanguage(AstroCore.getLanguage());
	    } catch (Exception e2) {
	    }
	    SCMainActivity.appHelper.recalculateChart();
	    AstroCore.trackEvent("settings_save", v.getContext());
	} else {
	    Toast.makeText(getApplicationContext(), "Please enter a valid Place",
		    Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

	switch (item.getItemId()) {
	case R.id.menu_settings:
	    // Opens a new instance of this same settings screen on top of the current one.
	    startActivity(new Intent(this, SettingsActivity.class));
	    break;
	case R.id.menu_home:
	    {
	        Intent intent = new Intent(this, SCMainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if SCMainActivity is already in the task, the
                // activities above it, this one included, are closed instead of a new copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
	    break;
	case R.id.menu_data:
	    startActivity(new Intent(this, PersonalDataActivity.class));
	    break;
	case R.id.menu_astrotime:
	    startActivity(new Intent(this, AstroTimeActivity.class));
	    break;
	case R.id.menu_rasi:
	    startActivity(new Intent(this, RasiActivity.class));
	    break;
	default:
	    // Unknown ids go to the superclass, and its return value is passed through.
	    return super.onOptionsItemSelected(item);
	}
	return true;
    }

    @Override
    public void onBackPressed() {
	// Leaving by back keeps every setting unsaved, since only saveSettings writes them.
	finish();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
	// Every event goes to the touch tracker first, then through normal dispatch so the form's
	// views still receive it.
	touchTracker.handleTouch(event);
	return super.dispatchTouchEvent(event);
    }

    // Navigation reported by the touch handler
    @Override
    public final void onSwipe(int which) {
	switch (which) {
	// Code 3 opens the Rasi screen and code 4 the Muhurtham screen, each with its own slide
	// animation. Other codes do nothing.
	case 3:
	    startActivity(new Intent(this, RasiActivity.class));
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    break;
	case 4:
	    startActivity(new Intent(this, MuhurthamActivity.class));
	    overridePendingTransition(R.anim.push_right_in,
		    R.anim.push_right_out);
	    break;
	default:
	    break;
	}

    }

    public void ImportData(View view) {
	Intent chooseFile;
	chooseFile = new Intent(this, FileChooser.class);
	// Request code 0 routes the chooser's result to case 0 of onActivityResult.
	startActivityForResult(chooseFile, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {

	switch (requestCode) {
	// The place picker result: only RESULT_OK is used, and result code 2 is
	// only logged.
	case placePickerRequestCode:
	    if (requestCode == placePickerRequestCode) {
		if (resultCode == RESULT_OK) {
		    com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete
			    .getPlace(this, data);
		    // The place id is looked up through the Places Geo Data API, and the result is
		    // delivered asynchronously to placeCallback. Meanwhile the button text is updated at
		    // once from the picked place's name.
		    String placeId = place.getId();
		    com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(apiClient,
			    placeId)
			    .setResultCallback(placeCallback);
		    placeButton.setText(place.getName());
		} else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
		    Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete
			    .getStatus(this, data).getStatusMessage());
		}
	    }
	    break;
	case 0:
	    if (resultCode == RESULT_OK) {
		FileInputStream readStream = null;
		// The buffer holds 524,288 bytes. Unused trailing zero bytes become characters that trim
		// removes below, since trim drops characters at or below a space.
		byte readBuffer[] = new byte[1024 * 512];
		try {
		    // The backup is read from a file named "SCMEPro_DataBackup.dat" in whatever directory
		    // FileChooser.selectedDirectory holds after the chooser returns.
		    File readData = new File(FileChooser.selectedDirectory,
			    "SCMEPro_DataBackup.dat");
		    readStream = new FileInputStream(readData);
		    try {
			readStream.read(readBuffer);
			String dataStr = new String(readBuffer).trim();
			// verifyHash decides whether the text is accepted. If it fails, no file is written.
			if (AstroCore.verifyHash(dataStr)) {

			    // Records are split on "#", and part 0 is skipped by the loop that follows.
			    String[] dataParts = dataStr.split("#");
			    boolean restored = true;

			    // Each record after the first is "fileName|fileData"
			    for (int dataIndex = 1; dataIndex < dataParts.length; dataIndex++) {
				// Name and data are split at the first "|", so "a.dat|x|y" gives name "a.dat" and
				// data "x|y", both trimmed.
				String fileName = dataParts[dataIndex]
					.substring(
						0,
						dataParts[dataIndex]
							.indexOf("|")).trim();
				String fileData = dataParts[dataIndex]
					.substring(
						dataParts[dataIndex]
							.indexOf("|") + 1)
					.trim();
				File saveDir;
				// Files go into the app-private "PERSON_DATA" directory. Because append is false,
				// each one replaces any existing file of the same name.
				saveDir = this.getDir("PERSON_DATA",
					Context.MODE_PRIVATE);
				File personFile = new File(saveDir, fileName);
				// Names that resolve outside that directory are skipped silently and do not mark
				// the restore as failed.
				if (!isInsideDir(saveDir, personFile))
				    continue;
				try {
				    FileOutputStream fOut = new FileOutputStream(
					    personFile, false);
				    try {
					fOut.write(fileData
						.getBytes());
				    } catch (IOException e1) {
					// A failed write marks the restore as failed, but the loop goes on with the
					// remaining records, and files already written stay in place.
					restored = false;
				    }
				    fOut.close();
				} catch (IOException e) {
				    restored = false;
				}
			    }
			    Toast.makeText(this, restored ? "Data Restored Successfully" : "Restore Failed",
				    Toast.LENGTH_LONG).show();
			} else
			    Toast.makeText(this,
				    "Restore Failed. Backup file is corrupted.",
				    Toast.LENGTH_LONG).show();
		    } catch (IOException e) {
			Toast.makeText(this, "Error Reading Backup File",
				Toast.LENGTH_SHORT).show();
			// Returning here skips the tracking event and super.onActivityResult.
			return;
		    } finally {
			try {
			    readStream.close();
			} catch (IOException e) {
			}
		    }
		} catch (FileNotFoundException e2) {
		    Toast.makeText(this, "Error Opening Backup File",
			    Toast.LENGTH_SHORT).show();
		    return;
		} finally {
		    if (readStream != null)
			try {
			    readStream.close();
			} catch (IOException e) {
			}
		}
		// Tracked whenever the file was opened and read, whether the hash check passed or not.
		AstroCore.trackEvent("settings_restore",
			this);
	    }
	    break;
	default:
	    break;
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares canonical paths, which resolve "..", relative parts and symbolic links. Appending
     * the separator stops a sibling such as "/x/baseOther/f" from passing for base "/x/base", and
     * it rejects the directory itself. A name like "sub/../../y" resolves to "/x/y" and fails. Any
     * canonicalization error counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
	try {
	    String base = dir.getCanonicalPath();
	    String path = file.getCanonicalPath();
	    return path.startsWith(base + File.separator);
	} catch (IOException e) {
	    return false;
	}
    }

}
