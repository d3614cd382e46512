/*
 * Shows a house table for the current person and copies that person's house values into AppState
 * before the chart view is inflated. A BhavaData built with no arguments supplies the heading, the
 * four-column table rows and the values array. Loading another person goes openFileChooser, then
 * onActivityResult with request code 1, then AstroCore.loadSavedFile; the new record reaches
 * onDataRead, which recalculates, rebuilds the data, reapplies the values and redraws the title
 * bar, chart and table. saveLastData stores the three recent-file slots in the "AppSettings"
 * preferences and writes the record to a private file. Every touch goes to a TouchHandler, and
 * onSwipe turns swipe directions into navigation.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BhavaActivity extends AvActivity implements NavigationCallbacks,
		ViewCallbacks {

	private TableLayout table;
	private Context context;

	public TitleBar titleBar;
	private Chart chart;
	private TextView heading;

	private SharedPreferences prefs;

	private BhavaData bhavaData;
	/**
	 * The 12-slot array is replaced in onCreate by bhavaData.values, so its real length is
	 * whatever BhavaData supplies; applyPlanetSettings reads indices 1 to 11 and needs at least 12
	 * entries.
	 */
	private int[] bhavaValues = new int[12];
	private TouchHandler gestureHandler;

    /**
     * Takes a View so it can act as a click handler; it hands the view and this activity to
     * showDataOptions.
     */
    public void ShowList(View view){
        SCMainActivity.appHelper.showDataOptions(view,this);
    }

    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// set shared preference object
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);

		bhavaData = new BhavaData();

		// Holds the same array BhavaData exposes rather than a copy, so writes through either name
		// are shared.
		bhavaValues = bhavaData.values;

		// Runs before setContentView, so AppState already holds this person's house values when
		// the chart view is created.
		applyPlanetSettings();

		setContentView(R.layout.activity_bhava);
        AstroCore.scheduleStart(this);

		titleBar = (TitleBar) findViewById(R.id.TitleBarBhava);
		titleBar.listener = this;

		chart = (Chart) findViewById(R.id.ChartBhava);

		heading = (TextView) findViewById(R.id.txtBhavaHeading);
		heading.setTypeface(AstroCore.typeface, Typeface.BOLD);
		heading.setTextSize(17);
		heading.setText(bhavaData.heading);

		table = (TableLayout) findViewById(R.id.tblBhava);

		gestureHandler = new TouchHandler(this, this);

		// buildTable makes its own BhavaData and replaces the field set above, but bhavaValues
		// keeps pointing at the first instance's array.
		buildTable();

		// The count restarts at zero and rises once per non-empty LastSaved slot; an empty slot
		// leaves that recentFiles entry as it was. Example: LastSaved[0] = "a", LastSaved[1]
		// empty, LastSaved[2] = "c" gives recentCount 2, and recentFiles[1] keeps its old value.
		AppState.recentCount = 0;

    	for (int i = 0; i < 3; i++)
    	{
    		String prefLastData; 
    			
    		prefLastData = prefs.getString("LastSaved[" + i + "]", "");
    		
	    	if (!prefLastData.equals(""))
	    	{
	    		AppState.recentFiles[i] = prefLastData;
	    		AppState.recentCount++;
	    	}
    	}	  	
		
		// adding this activity to class list
		AstroCore.pushActivity(this);

        AstroCore.hideLoading();
		//added for analytics
		AstroCore.trackScreen("/Bhava", this);
	}

	/**
	 * Clears the table and rebuilds it: one bold header row, then one row per data row. Each data
	 * row shows exactly its first four cells, so every row needs at least four entries and any
	 * extra entries are not shown.
	 */
	private void buildTable() {
		bhavaData = new BhavaData();

		table.removeAllViews();

		TableRow rowHead = new TableRow(this);

		for (int i = 0; i < bhavaData.headers.length; i++) {
			TextView hdr = new TextView(this);
			hdr.setText(bhavaData.headers[i]);
			hdr.setPadding(0, 5, 15, 5);
			hdr.setTypeface(AstroCore.typeface, Typeface.BOLD);
			hdr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.labelFontSize);
			hdr.setGravity(Gravity.LEFT);

			rowHead.addView(hdr);
		}

		table.addView(rowHead);

		for (int i = 0; i < bhavaData.rows.length; i++) {
			TableRow rowItem = new TableRow(this);

			int j = 0;

			while (j < 4) {
				TextView tvLabel = new TextView(this);
				tvLabel.setText(bhavaData.rows[i][j]);

				tvLabel.setPadding(0, 5, 15, 5);
				tvLabel.setTypeface(AstroCore.typeface, Typeface.NORMAL);
				tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						AppState.textFontSize);
				tvLabel.setGravity(Gravity.LEFT);
				rowItem.addView(tvLabel);

				j += 1;
			}

			// IEEEremainder is 0 only for even i; for odd i it is 1 or -1 (3 gives -1 because 1.5
			// rounds to the even 2). Rows 0, 2, 4 get the first colour and rows 1, 3, 5 get the
			// second.
			if (Math.IEEEremainder(i, 2) == 0) {
				rowItem.setBackgroundColor(0xFFBED2F5);
			} else {
				rowItem.setBackgroundColor(0xFFE1EBFA);
			}

			table.addView(rowItem);
		}

		table.setPadding(15, 0, 0, 20);

	}
	
	/**
	 * Copies house values 1 to 10 into AppState; index 0 is never used, and index 11 is copied
	 * only when showGulikan reads "Yes", otherwise it is forced to 0.
	 */
	private void applyPlanetSettings() {
		AppState.planetHouse1 = bhavaValues[1];
		AppState.planetHouse2 = bhavaValues[2];
		AppState.planetHouse3 = bhavaValues[3];
		AppState.planetHouse4 = bhavaValues[4];
		AppState.planetHouse5 = bhavaValues[5];
		AppState.planetHouse6 = bhavaValues[6];
		AppState.planetHouse7 = bhavaValues[7];
		AppState.planetHouse8 = bhavaValues[8];
		AppState.planetHouse9 = bhavaValues[9];
		AppState.planetHouse10 = bhavaValues[10];
		// trim lets " Yes " match, but the test is case-sensitive, so "yes" or "YES" also sets
		// house 11 to 0.
		if(AstroCore.showGulikan.trim().equals("Yes"))
		 AppState.planetHouse11 = bhavaValues[11];
		else
		 AppState.planetHouse11 = 0;

	}

	
	// Add Funtions to handle the option menu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu here; the item ids below are still handled if a
		// menu supplies them.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		// Each known id starts one activity and reports the item as handled; any other id goes to
		// the superclass.
		switch (item.getItemId()) {

		case R.id.menu_settings:

			intent = new Intent(this, com.galnoto.astrologytools.clickastro.SettingsActivity.class);
			this.startActivity(intent);
			break;

		case R.id.menu_home:

			intent = new Intent(this, com.galnoto.astrologytools.clickastro.SCMainActivity.class);
			// CLEAR_TOP finishes any activities above an existing main screen in the task and
			// brings it forward, instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			break;
			
		case R.id.menu_data:

			intent = new Intent(this, com.galnoto.astrologytools.clickastro.PersonalDataActivity.class);
			this.startActivity(intent);
			break;

		case R.id.menu_astrotime:

			intent = new Intent(this, com.galnoto.astrologytools.clickastro.AstroTimeActivity.class);
			this.startActivity(intent);
			break;

		case R.id.menu_rasi:

			intent = new Intent(this, com.galnoto.astrologytools.clickastro.RasiActivity.class);
			this.startActivity(intent);
			break;
			
		default:

			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public final void openFileChooser() {
		Intent intent = new Intent(context, FileOpenActivity.class);
		// Request code 1 has to match the check in onActivityResult, or the chosen file is never
		// loaded.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed chooser leaves the current data unchanged.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			// The path comes from AppState.selectedFile, not from the returned intent, so it must
			// already be set when RESULT_OK arrives; this activity is passed as both context and
			// callback.
			AstroCore.loadSavedFile(AppState.selectedFile, this,this);
		}
	}

	@Override
	public final void onDataRead(String record) {

		// The order matters: the person is parsed and the chart recalculated before a new
		// BhavaData is built, because its no-argument constructor can only read shared state.
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		bhavaData = new BhavaData();
		bhavaValues = bhavaData.values;
		// Reapplying the values before chart.invalidate means the redraw uses the new person's
		// houses.
		applyPlanetSettings();
		titleBar.setCaption("Bhava Chart");
		titleBar.setTime();
		titleBar.invalidate();
		chart.invalidate();
		buildTable();
	}

	@Override
	public final void saveLastData(String record) {
		// The record argument is used only for the file; the preferences get the three recentFiles
		// slots as they stand. commit writes synchronously, and its result is ignored.
		Editor ed = prefs.edit();

		ed.putString("LastSaved[0]", AppState.recentFiles[0]);
		ed.putString("LastSaved[1]", AppState.recentFiles[1]);
		ed.putString("LastSaved[2]", AppState.recentFiles[2]);

		ed.commit();

		FileOutputStream outputStream = null;

		File lastDataDir = getDir("LastData", Context.MODE_PRIVATE);

		File lastDataFile = new File(lastDataDir, "last_data");

		try {
			// Overwrites last_data with the record in the platform default charset; write and
			// open failures are ignored.
			outputStream = new FileOutputStream(lastDataFile);

			try {
				outputStream.write(record.getBytes());
			} catch (IOException e) {

			}
			// close still runs when write fails, but it is skipped when the stream cannot be
			// opened; in that case the outer catch takes the exception.
			outputStream.close();
		} catch (IOException e) {

		}

	}

	@Override
	public void onBackPressed() {
		// Back always goes to the home flow through AstroCore instead of returning to the previous
		// activity.
		AstroCore.goHome(this);
	}
	
	//handling Swipe option from anywhere on this activity
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The handler sees every event first, and normal dispatch then goes on, so taps and
		// scrolls still reach the views.
		this.gestureHandler.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}


	public void ShowUpgrade(View view){

	}
	
	@Override
	public final void onSwipe(int direction) {

		// An open options popup is closed on every swipe, before the mode check.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();

		// Swipe navigation is turned off in ModeZ; direction 4 goes to Amsaka and 3 goes to Spudam,
		// and any other value only closes the popup.
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {

			switch (direction) {
			case 4:
				startActivity(new Intent(this, AmsakaActivity.class));
				overridePendingTransition(R.anim.push_right_in,	R.anim.push_right_out);
				break;

			case 3:
				startActivity(new Intent(this, SpudamActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
				
			}

		}// end if

	}

}
