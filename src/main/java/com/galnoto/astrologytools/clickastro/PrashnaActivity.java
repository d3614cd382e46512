/*
 * Shows a Prashna chart and table for the current moment. Each time the screen resumes, the
 * person's stored date and time are saved, replaced with the system clock and the chart is
 * recalculated; onPause writes the saved fields back and recalculates again. The chart's planet
 * signs are copied into AppState, which the table and chart read. An arudam house can be chosen at
 * random or entered by hand (1–12) and then redrawn on the chart. The screen also loads data files
 * through a chooser, saves the last record and recent-file list, and opens neighbouring screens on
 * swipes.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import av.JMSClock.ClockState;
import av.engine.model.AstroMath;

import com.selvilia.components.InputFilterMinMax;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class PrashnaActivity extends AvActivity implements AdapterView.OnItemSelectedListener, NavigationCallbacks, ViewCallbacks {

	private Spinner arudamTypeSpinner;
	private EditText arudamEdit;
	private TableLayout prashnaTable;
	private Chart chart;

	public TitleBar titleBar;
	private TouchHandler touchHandler;

	private int labelWidth, separatorWidth, valueWidth, rowHeight;
	private PrashnaData prashnaData;

	/**
	 * Index 0 is never filled; slots 1 to 11 hold the sign of each chart body, as read by
	 * loadPlanetValues.
	 */
	private int[] values = new int[12];
	private ClockState clock = new ClockState();
	
	/**
	 * Holds the person's own date and time from onResume until onPause restores it.
	 */
	private int savedYear, savedMonth, savedDay, savedHour, savedMinute;

	/**
	 * Spinner position 0 is random and 1 is user defined; the position becomes
	 * AstroCore.arudamType.
	 */
	private String typeOptions[] = {"Random", "User Defined" };
	private Context context; 
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Kept so openFileChooser can build its intent.
		this.context = this;

		//Column widths from the resources
		labelWidth = this.getResources().getDimensionPixelOffset(R.dimen.PrashnaTblCol1Width);
		separatorWidth = this.getResources().getDimensionPixelOffset(R.dimen.PrashnaTblCol2Width);  
		valueWidth = this.getResources().getDimensionPixelOffset(R.dimen.PrashnaTblCol3Width);
		rowHeight = this.getResources().getDimensionPixelOffset(R.dimen.PrashnaTblRowHeight);

		// Set current mode 
		AppState.currentMode = "Prashna";

		// Array to populate all planet positions
		loadPlanetValues();

		// Load the view and populate the data
		this.setContentView(R.layout.activity_prashna);

		AstroCore.scheduleStart(this);

		preferences = getSharedPreferences("AppSettings", MODE_PRIVATE);

		// Initialize control variables
		arudamTypeSpinner = (Spinner) findViewById(R.id.spnArudamType);
		arudamEdit = (EditText) findViewById(R.id.edtArudam);
		// The filter is given the bounds "1" and "12", one for each house.
		arudamEdit.setFilters(new InputFilter[] { new InputFilterMinMax("1", "12") });

		prashnaTable = (TableLayout) findViewById(R.id.tblPrashna);
		chart = (Chart) findViewById(R.id.ChartPrashna);
		titleBar = (TitleBar) findViewById(R.id.TitleBarPrashna);
		// Title bar callbacks are routed to this activity through the NavigationCallbacks
		// interface.
		titleBar.listener = this;

		// Show the arudam type options
		ArrayAdapter<CharSequence> typeAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, typeOptions);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		arudamTypeSpinner.setAdapter(typeAdapter);
		arudamTypeSpinner.setOnItemSelectedListener(this);
		
		// Set touch listener
		touchHandler = new TouchHandler(this, this);

		// Populate the table
		populateTable();
		loadLastSaved();
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/Prashna", this);
		AstroCore.hideLoading();
	}

	private void populateTable() {

		//Row data object 
		prashnaData = new PrashnaData();
		prashnaTable.removeAllViews();

		for (int i = 0; i < prashnaData.labels.length ; i++) {

			//If there is row data -- populate only those rows
			if (prashnaData.values[i] != null) {

				TableRow row = new TableRow(this);

				// Column 1
				TextView col1Text = new TextView(this);
				col1Text.setWidth(labelWidth);
				col1Text.setGravity(Gravity.LEFT); 
				col1Text.setPadding(5, 5, 0, 5);
				col1Text.setTypeface(AstroCore.typeface, Typeface.NORMAL); 
				col1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize); 
				col1Text.setText(prashnaData.labels[i]); 
				row.addView(col1Text);

				// Column 2
				TextView col2Text = new TextView(this);
				col2Text.setWidth(separatorWidth);
				col2Text.setGravity(Gravity.LEFT); 
				col2Text.setPadding(0, 5, 0, 5);
				col2Text.setTypeface(AstroCore.typeface, Typeface.NORMAL); 
				col2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize); 
				col2Text.setText(":");
				row.addView(col2Text);

				// Column 3
				TextView col3Text = new TextView(this);
				col3Text.setWidth(valueWidth);
				col3Text.setGravity(Gravity.LEFT);
				col3Text.setPadding(0, 5, 0, 5);
				col3Text.setTypeface(AstroCore.typeface, Typeface.NORMAL); 
				col3Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize); 
				col3Text.setText(prashnaData.values[i]);
				row.addView(col3Text);

				// Set the background color based on row index
				if (Math.IEEEremainder(i, 2) == 0)
					row.setBackgroundColor(0xffbed2f5);
				else
					row.setBackgroundColor(0xffe1ebfa);

				// Add the row to the table
				prashnaTable.addView(row);
			}
		}

		// Padding at the end of table
		prashnaTable.setPadding(0, 0, 0, 30);
	}
	
	private void loadLastSaved() {

		// Reads keys LastSaved[0] to LastSaved[2]. A non-empty value goes into recentFiles at the
		// same index and is counted; an empty slot leaves that array entry untouched.
		AppState.recentCount = 0;
		String lastSavedValue = "";
		for (int i = 0; i < 3; i++) {
			lastSavedValue = preferences.getString("LastSaved[" + i + "]", "");
			if (!lastSavedValue.equals("")) {
				AppState.recentFiles[i] = lastSavedValue;
				AppState.recentCount += 1;
			}
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the mode while the screen is hidden; onResume sets it again.
		AppState.currentMode = "";
	}

	/**
	 * Converts chart bodies 1 to 11 to signs, then copies bodies 1 to 10 into the AppState
	 * planetHouse fields. Body 11 is copied only when showGulikan, trimmed, equals "Yes";
	 * otherwise it is 0.
	 */
	private void loadPlanetValues() {

		// Load values
		for (int i = 1; i < 12; i++)
			values[i] = ClockState.signOf(AstroCore.chartResult[i]);

		// Set for current mode
		AppState.planetHouse1 = values[1];
		AppState.planetHouse2 = values[2];
		AppState.planetHouse3 = values[3];
		AppState.planetHouse4 = values[4];
		AppState.planetHouse5 = values[5];
		AppState.planetHouse6 = values[6];
		AppState.planetHouse7 = values[7];
		AppState.planetHouse8 = values[8];
		AppState.planetHouse9 = values[9];
		AppState.planetHouse10 = values[10];

		// Gulika only when the Gulikan setting shows it
		if (AstroCore.showGulikan.trim().equals("Yes"))
			AppState.planetHouse11 = values[11];
		else
			AppState.planetHouse11 = 0;
	}

	public void ShowList(View v) {
		// Delegates to the shared helper to show the data options anchored at the tapped view.
		SCMainActivity.appHelper.showDataOptions(v, this);
	}
	
	public void SaveArudamSettings(View v) {
		
		// Random mode calls computeArudam with 0 as the house. User-defined mode passes the
		// entered number.
		AstroCore.arudamType = arudamTypeSpinner.getSelectedItemPosition();
		if (AstroCore.arudamType == 0) {
			AstroCore.arudamHouse = AstroMath.computeArudam(AstroCore.arudamType, 0);
		} else {
			// If the field is empty, a prompt is shown and arudamHouse keeps its previous value.
			// The chart below is still switched to arudam mode and redrawn.
			if (!arudamEdit.getText().toString().trim().equals("")) {
				AstroCore.arudamHouse = AstroMath.computeArudam(AstroCore.arudamType, Integer.parseInt(arudamEdit.getText().toString()));
			} else {
				new AlertDialog.Builder(this).setMessage("Please enter arudam value").setPositiveButton("OK", new OkClickListener(PrashnaActivity.this)).show();
			}
		}
		
		// The chart is switched to arudam display and redrawn on every call, including after the
		// empty-field prompt.
		chart.setUseArudam(true);
		chart.invalidate();
		AstroCore.trackEvent("set_arudam", this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;
		Intent intent;
		switch (item.getItemId()) {
			case R.id.menu_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.menu_home:
				intent = new Intent(this,  SCMainActivity.class);
				// CLEAR_TOP removes the screens above an existing home activity instead of
				// stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intent);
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
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		InputMethodManager imm;
		// Choosing Random hides the number field and the soft keyboard and moves focus to the
		// spinner; User Defined shows the field again.
		if (arudamTypeSpinner.getSelectedItemPosition() == 0) {
			arudamEdit.setVisibility(View.GONE);
			// Hide the soft keyboard when selecting random option
			imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(arudamEdit.getWindowToken(), 0);
			arudamTypeSpinner.requestFocus();
		} else {
			arudamEdit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }

	@Override
	public final void openFileChooser() {

		Intent intent = new Intent(context, FileOpenActivity.class);
		// Request code 1 is the one onActivityResult checks before loading the chosen file.
		startActivityForResult(intent, 1);
	}
	
	@Override
	public final void onDataRead(String record) {
		
		//Parse the data and load the AstroCore engine
		AstroCore.parsePersonData(record);
		
		//Recalculate the chart
		SCMainActivity.appHelper.recalculateChart();
		
		//Load the planet values 
		loadPlanetValues();
		
		//Invalidate the chart
		chart.invalidate();

		//Set title bar
		titleBar.setCaption("Prashna");
		titleBar.setTime();
		titleBar.invalidate();
		
		//Repopulate the table 
		populateTable();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	    if (requestCode == 1) {
	         if(resultCode == RESULT_OK){
	        	 // Only a successful result loads AppState.selectedFile, passing this activity as
	        	 // the view callback.
	        	 AstroCore.loadSavedFile(AppState.selectedFile, this, PrashnaActivity.this);
	        }
	    }
	}
	@Override
	public void onBackPressed() {
		// Back navigates home through AstroCore instead of simply finishing this screen.
		AstroCore.goHome(this);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch handler sees every event first; the event is still passed to super so normal
		// view touches keep working.
		touchHandler.handleTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void onSwipe(int direction) {
		
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
		
		// Swipes are ignored in ModeZ. Direction 3 opens Dasa with a left animation and direction 4
		// opens Nature with a right animation; other directions do nothing.
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {
			
			switch (direction) {
				case 3: //Dasa screen 
					startActivity(new Intent(this, DasaActivity.class));
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 4:// Nature
					startActivity(new Intent(this, NatureActivity.class));
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					break;
			}
		}
	}

	@Override
	public final void saveLastData(String record) {
		
		// The three recent-file entries are committed synchronously, then the record is written to
		// "last_data" in the private "LastData" directory, replacing any earlier contents.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
		editor.commit();
		
		File lastSavedFile = new File(getDir("LastData", MODE_PRIVATE), "last_data");
		
		try {
			FileOutputStream fos = new FileOutputStream(lastSavedFile);
			try{
				// getBytes uses the platform default charset. A failed write is ignored and the
				// stream is still closed; if opening the file fails, nothing is written.
				fos.write(record.getBytes());
			}catch (IOException e){ }
			fos.close();
		} catch (IOException e){ }
	}

	@Override
	public void onPause() {
		super.onPause();
		//Restore the saved time again
		AstroCore.person.year = savedYear;
		AstroCore.person.month = savedMonth;
		AstroCore.person.day = savedDay;
		AstroCore.person.hour = savedHour;
		AstroCore.person.minute = savedMinute;
		SCMainActivity.appHelper.recalculateChart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onStop clears the mode, so it is set again each time this screen comes back.
		AppState.currentMode = "Prashna";
		//Save the current time and replace it with the system time
		savedYear = AstroCore.person.year;
		savedMonth = AstroCore.person.month;
		savedDay = AstroCore.person.day;
		savedHour = AstroCore.person.hour;
		savedMinute = AstroCore.person.minute;
		
		Calendar c = Calendar.getInstance();
		AstroCore.person.year = c.get(Calendar.YEAR);
		// Calendar months start at 0, so March comes back as 2 and is stored as 3.
		AstroCore.person.month = c.get(Calendar.MONTH) + 1;
		AstroCore.person.day = c.get(Calendar.DAY_OF_MONTH);
		AstroCore.person.hour = c.get(Calendar.HOUR_OF_DAY);
		AstroCore.person.minute = c.get(Calendar.MINUTE);
		
		// The chart must be recalculated before loadPlanetValues reads chartResult, or the table
		// would show the previous chart.
		SCMainActivity.appHelper.recalculateChart();
		loadPlanetValues();
		// The table, first built in onCreate from the person's own time, shows this moment too.
		populateTable();
		chart.invalidate();
		titleBar.setCaption("Prashna");
		titleBar.setTime();
		titleBar.invalidate();
	}
}
