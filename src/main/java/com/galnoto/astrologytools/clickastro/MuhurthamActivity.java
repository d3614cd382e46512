/*
 * Collects the inputs for a muhurtham search and hands them to the shared search object on
 * SCMainActivity.appHelper. onCreate fills the static filterSettings from the "MSettings"
 * preferences and builds a ChartRequest from AstroCore.person. It then creates the MuhurthamSearch
 * with that same filterSettings instance. SearchMuhurtha must run after onCreate: it sets the
 * occasion, start and end dates and interval on that object before starting MuhurthamViewActivity.
 * Loading another person's file goes through openFileChooser, onActivityResult and onDataRead, and
 * touches are passed to a TouchHandler that reports swipes back through onSwipe.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import av.engine.model.AstroMath;
import av.engine.model.ChartRequest;
import av.muhurtham.MuhurthamSearch;
import av.muhurtham.MuhurthamFilters;

import com.selvilia.components.DatePicker;
import com.selvilia.components.TimePicker;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class MuhurthamActivity extends AvActivity implements
		NavigationCallbacks, ViewCallbacks {
	
	private Context context;
	private SharedPreferences appPrefs;
	private SharedPreferences muhurthamPrefs;
	/**
	 * Static so that onDataRead can reach it through the class name; it is assigned in onCreate.
	 */
	public static TitleBar titleBar;
	/**
	 * filterSettings is static and shared; the same instance is passed to the MuhurthamSearch below,
	 * so later changes to it are seen there.
	 */
	public static MuhurthamFilters filterSettings = new MuhurthamFilters();	
	/**
	 * Replaced by a new ChartRequest in onCreate before any field is set.
	 */
	public ChartRequest muhurthamInput = new ChartRequest();
	private Calendar startTime;
	private Calendar endTime;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private Spinner daysSpinner;
	private Spinner intervalSpinner;
	Spinner occasionSpinner;
	private String[] dayNumbers;
	/**
	 * The labels match the interval SearchMuhurtha computes as position * 5 + 20: position 0 gives
	 * 20, 1 gives 25 and 2 gives 30.
	 */
	private String[] intervalOptions = { "20", "25", "30" };
	/**
	 * The order is significant, because SearchMuhurtha maps the selected position plus one to an
	 * occasion code by a switch. Inserting or moving an entry shifts every code after it.
	 */
	private String[] occasionNames = new String[] {
			"Namakarana(Naming Baby)",
			"Anna Prasna(Feeding Rice)",
			"Karnavedha(Ear Piercing)",
			"Tonsure(Shaving head)",
			"Akshararambha(Start Education)",
			"Start Studies",
			"apply for job",
			"meeting authorities",
			"start treatment",
			"digging well",
			"laying foundation",
			"starting construction",
			"Laying roof",
			"Grihapravesha(House warming)",
			"opening shop",
			"commercial activity",
			"sale/purchase vehicle",
			"sale/purchase jewel",
			"sale/purchase Land",
			"Taking loans",
			"Giving loans",
			"divide property",
			"Marriage", 
			"Legal compromise" };
	/**
	 * 24 × 60 × 60 × 1000 milliseconds, used to add whole days to the start time by plain
	 * millisecond arithmetic.
	 */
	private final long oneDayMillis = 86400000;
	private TouchHandler touchTracker;
	private AstroMath paddingHelper = new AstroMath();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_muhurtham);
		AstroCore.scheduleStart(this);

		context = this;
		appPrefs = getSharedPreferences("AppSettings", MODE_PRIVATE);

		titleBar = (TitleBar) findViewById(R.id.TitleBarMuhurtham);
		titleBar.findViewById(R.id.menu_image).setEnabled(false);
		datePicker = (DatePicker) findViewById(R.id.dtpMuhurtham);
		timePicker = (TimePicker) findViewById(R.id.tpMuhurtham);
		daysSpinner = (Spinner) findViewById(R.id.spnDays);
		intervalSpinner = (Spinner) findViewById(R.id.spnInterval);
		occasionSpinner = (Spinner) findViewById(R.id.spnOccasion);

		// Position p in the days spinner means p + 1 days, so the range is 1 to 30.
		dayNumbers = new String[30];
		for (int i = 0; i < 30; i++) {
			dayNumbers[i] = String.valueOf(i + 1);
		}

		ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dayNumbers);
		daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daysSpinner.setAdapter(daysAdapter);
		
		ArrayAdapter<String> intervalAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, intervalOptions);
		intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		intervalSpinner.setAdapter(intervalAdapter);
		
		Button btnPartner = (Button) findViewById(R.id.btnMuhurthamPartneer);
		ArrayAdapter<String> adapterOccasion = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, occasionNames);
		adapterOccasion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		occasionSpinner.setAdapter(adapterOccasion);
		// The occasion listener is given the partner button, so the occasion choice and that
		// button are handled together.
		MarriageVisibilityListener occasionListener = new MarriageVisibilityListener(this, btnPartner);
		occasionSpinner.setOnItemSelectedListener(occasionListener);

		// Runs only when TMPER1 is missing, which the "-1" default detects, and then writes every
		// key at once. commit writes synchronously, so the reads below already see these values.
		muhurthamPrefs = getSharedPreferences("MSettings", MODE_PRIVATE);
		if (muhurthamPrefs.getString("TMPER1", "-1").equals("-1")) {
			SharedPreferences.Editor editor = muhurthamPrefs.edit();
			editor.putString("TMPER1", "1");
			editor.putString("TMPER2", "1");
			editor.putString("TMPER3", "0");
			editor.putString("TMPER4", "0");
			editor.putString("WKDAY1", "1");
			editor.putString("WKDAY2", "1");
			editor.putString("WKDAY3", "1");
			editor.putString("WKDAY4", "1");
			editor.putString("WKDAY5", "1");
			editor.putString("WKDAY6", "1");
			editor.putString("WKDAY7", "1");
			editor.putString("RBRAHU", "0");
			editor.putString("RBGUL", "0");
			editor.putString("RBYAMA", "0");
			editor.putString("BDATA","0");
			editor.commit();
		}

		muhurthamPrefs = getSharedPreferences("MSettings", MODE_PRIVATE);

		// Each flag is true only when its stored string, after trim, is "1". A missing key falls
		// back to the default shown, and those defaults equal the first-run values written above.
		if (muhurthamPrefs.getString("RBGUL", "0").trim().equals("1")) {
			filterSettings.avoidPeriods.setGulika(true);
		} else {
			filterSettings.avoidPeriods.setGulika(false);
		}

		if (muhurthamPrefs.getString("RBRAHU", "0").trim().equals("1")) {
			filterSettings.avoidPeriods.setRahu(true);
		} else {
			filterSettings.avoidPeriods.setRahu(false);
		}

		if (muhurthamPrefs.getString("RBYAMA", "0").trim().equals("1")) {
			filterSettings.avoidPeriods.setYamakanta(true);
		} else {
			filterSettings.avoidPeriods.setYamakanta(false);
		}

		// TMPER1 and TMPER2 default to enabled, and TMPER3 and TMPER4 default to disabled.
		if (muhurthamPrefs.getString("TMPER1", "1").trim().equals("1")) {
			filterSettings.timePeriods.setPeriod1(true);
		} else {
			filterSettings.timePeriods.setPeriod1(false);
		}

		if (muhurthamPrefs.getString("TMPER2", "1").trim().equals("1")) {
			filterSettings.timePeriods.setPeriod2(true);
		} else {
			filterSettings.timePeriods.setPeriod2(false);
		}

		if (muhurthamPrefs.getString("TMPER3", "0").trim().equals("1")) {
			filterSettings.timePeriods.setPeriod3(true);
		} else {
			filterSettings.timePeriods.setPeriod3(false);
		}

		if (muhurthamPrefs.getString("TMPER4", "0").trim().equals("1")) {
			filterSettings.timePeriods.setPeriod4(true);
		} else {
			filterSettings.timePeriods.setPeriod4(false);
		}
		
		// All seven WKDAY flags default to enabled, so no weekday is excluded unless it was turned
		// off in the saved settings.
		if (muhurthamPrefs.getString("WKDAY1", "1").trim().equals("1")) {
			filterSettings.weekDays.setDay1(true);
		} else {
			filterSettings.weekDays.setDay1(false);
		}
		
		if (muhurthamPrefs.getString("WKDAY2", "1").trim().equals("1")) {
			filterSettings.weekDays.setDay2(true);
		} else {
			filterSettings.weekDays.setDay2(false);
		}
		
		if (muhurthamPrefs.getString("WKDAY3", "1").trim().equals("1")) {
			filterSettings.weekDays.setDay3(true);
		} else {
			filterSettings.weekDays.setDay3(false);
		}
		
		if (muhurthamPrefs.getString("WKDAY4", "1").trim().equals("1")) {
			filterSettings.weekDays.setDay4(true);
		} else {
			filterSettings.weekDays.setDay4(false);
		}
		
		if (muhurthamPrefs.getString("WKDAY5", "1").trim().equals("1")) {
			filterSettings.weekDays.setDay5(true);
		} else {
			filterSettings.weekDays.setDay5(false);
		}
		
		if (muhurthamPrefs.getString("WKDAY6", "1").trim().equals("1")) {
			filterSettings.weekDays.setDay6(true);
		} else {
			filterSettings.weekDays.setDay6(false);
		}
		
		if (muhurthamPrefs.getString("WKDAY7", "1").trim().equals("1")) {
			filterSettings.weekDays.setDay7(true);
		} else {
			filterSettings.weekDays.setDay7(false);
		}
		
		if (muhurthamPrefs.getString("BDATA", "0").trim().equals("1")) {
			filterSettings.setUseBirthData(true);
		} else {
			filterSettings.setUseBirthData(false);
		}

		// The request carries the ayanamsa settings currently held in AstroCore.
		muhurthamInput = new ChartRequest();

		muhurthamInput.ayanamsaType = AstroCore.ayanamsaType;
		muhurthamInput.ayanamsaBaseYear = AstroCore.ayanamsaBaseYear;
		muhurthamInput.ayanamsaPrecession = AstroCore.ayanamsaPrecession;

		// With no person loaded, the activity shows a toast and closes. The return stops the
		// person fields below from being read and leaves the search, touch tracking and activity
		// registration unset.
		if (AstroCore.person == null){
			Toast.makeText(context, "personObj is null", Toast.LENGTH_SHORT).show();			
			finish();
			return;
		}
		muhurthamInput.birthPlace = AstroCore.person.place;
		// Hour and minute are padded to two digits, so hour 7 and minute 5 become "07:05". The
		// date is built as day/month/year with day and month padded: day 3 and month 9 give
		// "03/09/" followed by the unpadded year.
		muhurthamInput.birthTime = AstroMath.zeroPad("" + AstroCore.person.hour, 2) + ":" + AstroMath.zeroPad("" + AstroCore.person.minute, 2);
		muhurthamInput.birthDate = AstroMath.zeroPad("" + AstroCore.person.day, 2) + "/" + AstroMath.zeroPad("" + AstroCore.person.month, 2) + "/" + AstroCore.person.year;
		muhurthamInput.chartResult = AstroCore.chartResult;

		// The search is kept on appHelper, where SearchMuhurtha and onDataRead later change it.
		// Because filterSettings is passed as the same static instance, flag changes made on it
		// afterwards reach the search.
		SCMainActivity.appHelper.muhurthamSearch = new MuhurthamSearch(
				AstroCore.person, muhurthamInput, AstroCore.planetPositions,
				filterSettings, AstroCore.ayanamsaType, AstroCore.sunriseType);

		// The activity is passed twice, once as the context and once as the callback target that
		// receives onSwipe.
		touchTracker = new TouchHandler(this, this);

		loadLastSaved();
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/Muhurtham", this);
		AstroCore.hideLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void ShowPartnerData(View view) {
		Intent selectPartnersIntent = new Intent(context,
				MuhurthamPartnerActivity.class);
		startActivity(selectPartnersIntent);
		AstroCore.trackEvent("muhurtham_partner_data", view.getContext());
	}

	/**
	 * Reads up to three names stored under LastSaved[0] to LastSaved[2]. Each non-empty name keeps
	 * its own slot index, so an empty slot 0 with a filled slot 1 gives recentCount 1 and the name
	 * in recentFiles[1]. Slots with empty values keep whatever recentFiles already held.
	 */
	private void loadLastSaved() {
		String savedName = "";
		AppState.recentCount = 0;
		for (int c = 0; c < 3; c++) {
			savedName = appPrefs.getString("LastSaved[" + c + "]", "");
			if (!savedName.equals("")) {
				AppState.recentFiles[c] = savedName;
				AppState.recentCount++;
			}
		}
	}

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}
	
	public void SearchMuhurtha(View view) {
		datePicker.clearFocus();
		timePicker.clearFocus();
		// The start takes the date and hour from the pickers with the minute forced to 0. Seconds
		// and milliseconds are left from the current moment, and toDateKey ignores them.
		startTime = Calendar.getInstance();
		startTime.set(Calendar.DATE, datePicker.getDayOfMonth());
		startTime.set(Calendar.MONTH, datePicker.getMonth());
		startTime.set(Calendar.YEAR, datePicker.getYear());
		startTime.set(Calendar.HOUR_OF_DAY, timePicker.getHourOfDay());
		startTime.set(Calendar.MINUTE, 0);

		endTime = Calendar.getInstance();
		Date endDate = startTime.getTime();
		// End equals start plus (position + 1) days. Position 6 adds 7 × 86,400,000 = 604,800,000
		// ms, and the multiplication is done in long because oneDayMillis is a long.
		endDate.setTime(endDate.getTime() + ((daysSpinner.getSelectedItemPosition() + 1) * oneDayMillis));
		endTime.setTime(endDate);

		// Compares minute-precision keys. When the end key is not later than the start key, the
		// method ends without starting a search or showing any message.
		boolean isDateValid = toDateKey(startTime.getTime()) < toDateKey(endTime.getTime());
		
		if (isDateValid) {
			MuhurthamSearch search = SCMainActivity.appHelper.muhurthamSearch;
			// occasion codes understood by the muhurtham calculation
			int occasionTypeVal = 0;
			// Spinner positions 0 to 23 become cases 1 to 24. When nothing is selected,
			// getSelectedItemPosition returns -1, which reaches the default and sends occasion 0.
			switch(occasionSpinner.getSelectedItemPosition()+1){
				case 1: occasionTypeVal = 72; break;
				case 2: occasionTypeVal = 80; break;
				case 3: occasionTypeVal = 88; break;
				case 4: occasionTypeVal = 96; break;
				case 5: occasionTypeVal = 104; break;
				case 6: occasionTypeVal = 272; break;
				case 7: occasionTypeVal = 328; break;
				case 8: occasionTypeVal = 336; break;
				case 9: occasionTypeVal = 1310; break;
				case 10: occasionTypeVal = 1050; break;
				case 11: occasionTypeVal = 1010; break;
				case 12: occasionTypeVal = 1020; break;
				case 13: occasionTypeVal = 1030; break;
				case 14: occasionTypeVal = 1040; break;
				case 15: occasionTypeVal = 610; break;
				case 16: occasionTypeVal = 620; break;
				case 17: occasionTypeVal = 720; break;
				case 18: occasionTypeVal = 740; break;
				case 19: occasionTypeVal = 710; break;
				case 20: occasionTypeVal = 910; break;
				case 21: occasionTypeVal = 920; break;
				case 22: occasionTypeVal = 1430; break;
				case 23: occasionTypeVal = 136; break;
				case 24: occasionTypeVal = 1420; break;
				default: occasionTypeVal = 0; break;
			}
			search.setOccasion(occasionTypeVal);
			SCMainActivity.appHelper.muhurthamSearch.setStartDate(startTime.getTime());
			SCMainActivity.appHelper.muhurthamSearch.setEndDate(endTime.getTime());
			// For example, interval position 1 gives 1 × 5 + 20 = 25.
			SCMainActivity.appHelper.muhurthamSearch.setInterval((intervalSpinner.getSelectedItemPosition() * 5) + 20);

			Intent intent = new Intent(this, MuhurthamViewActivity.class);
			// Request code 2 is ignored in onActivityResult.
			startActivityForResult(intent, 2);
			AstroCore.trackEvent("muhurtham_submit", this);
		}
	}

	// Builds a yyyyMMddHHmm number so that two dates can be compared to the minute
	private static double toDateKey(Date curDate){
		// Digits are laid out as year, month, day, hour and minute, for 12 digits in all, with the
		// month raised by one because Calendar months start at 0. A 12-digit integer is exact in a
		// double, well below 2^53, so comparing two keys with < orders them by time to the minute.
		StringBuffer buffer = new StringBuffer();
		Calendar currentDay = Calendar.getInstance();
		currentDay.setTime(curDate);
		currentDay.set(Calendar.SECOND, 0);
		currentDay.set(Calendar.MILLISECOND, 0);
		
		buffer.append(AstroMath.zeroPad(String.valueOf(currentDay.get(Calendar.YEAR)), 4).trim())
				.append(AstroMath.zeroPad(String.valueOf(currentDay.get(Calendar.MONTH) + 1), 2).trim())
				.append(AstroMath.zeroPad(String.valueOf(currentDay.get(Calendar.DATE)), 2).trim())
				.append(AstroMath.zeroPad(String.valueOf(currentDay.get(Calendar.HOUR_OF_DAY)), 2).trim())
				.append(AstroMath.zeroPad(String.valueOf(currentDay.get(Calendar.MINUTE)), 2).trim());	
		
		return Double.valueOf(buffer.toString().trim());
	}
	
	/**
	 * filterSettings is filled from MSettings only in onCreate.
	 */
	public void ShowMuhurthamSettings(View view) {
		Intent settingsIntent = new Intent(this, MuhurthamSettingsActivity.class);
		startActivity(settingsIntent);
		AstroCore.trackEvent("muhurtham_settings", this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = true;
		Intent intent;
		switch (item.getItemId()) {
		case R.id.menu_settings:
			intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_astrotime:
			intent = new Intent(this, AstroTimeActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_data:
			intent = new Intent(this, PersonalDataActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_rasi:
			intent = new Intent(this, RasiActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_home:
			intent = new Intent(this, SCMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			processed = super.onOptionsItemSelected(item);
			break;
		}

		return processed;
	}

	@Override
	public final void openFileChooser() {
		Intent intent = new Intent(context, FileOpenActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	public final void onDataRead(String fileContent) {
		// The chart must be recalculated before AstroCore.planetPositions is copied into the
		// search. Otherwise the search would keep the previous person's positions.
		AstroCore.parsePersonData(fileContent);

		SCMainActivity.appHelper.recalculateChart();
		// The search takes the birth star from the chart just computed.
		SCMainActivity.appHelper.muhurthamSearch.chartData = AstroCore.planetPositions;

		// The title bar is refreshed to show the caption and time again after new data is loaded.
		MuhurthamActivity.titleBar.setCaption("Muhurtham");
		MuhurthamActivity.titleBar.setTime();
		MuhurthamActivity.titleBar.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Request code 1 is the file picker; the file is opened only on RESULT_OK, using
				// the name kept in AppState.selectedFile.
				AstroCore.loadSavedFile(AppState.selectedFile, this, this);
			}
			break;
		case 2:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		 AstroCore.goHome(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event reaches the TouchHandler first, and normal dispatch then runs regardless, so
		// views still receive the touch.
		touchTracker.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void onSwipe(int destinationIndex) {
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {
			Intent intent;

			switch (destinationIndex) {
			case 4:
				intent = new Intent(this, TabviewActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case 3:
				intent = new Intent(this, Set7Activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			}
		}
	}

	@Override
	public final void saveLastData(String data) {
		SharedPreferences.Editor editor = appPrefs.edit();
		editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
		editor.commit();

		// The data overwrites the file last_data in the app's private LastData directory, encoded
		// with the platform default charset. A failed write is caught inside, and close still
		// runs. A failure to open or close the file ends the method without any signal to the
		// caller.
		File filesDir = this.getDir("LastData", MODE_PRIVATE);
		File dataFile = new File(filesDir, "last_data");
		FileOutputStream ostream;
		try {
			ostream = new FileOutputStream(dataFile);
			try {
				ostream.write(data.getBytes());
			} catch (IOException e) {
			}
			ostream.close();
		} catch (IOException e) {
		}
	}

	public void ShowUpgrade(View view) {
	}

}
