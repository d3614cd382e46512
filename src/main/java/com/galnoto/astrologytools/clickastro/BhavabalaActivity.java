/*
 * Shows a four-column strength table for each house, with a caption, both taken from a
 * BhavabalaData built with no arguments. onCreate inflates the layout first, then builds the
 * table, and only then sets the caption, because the data object exists only after buildTable. A
 * new person follows the same path as the other chart screens: file chooser, onActivityResult with
 * request code 1, AstroCore.loadSavedFile, then onDataRead, which recalculates and rebuilds the
 * table and caption. saveLastData stores the three recent-file slots and writes the record to a
 * private file, and swipes picked up by the TouchHandler lead to the neighbouring screens.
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

public class BhavabalaActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	private TableLayout table;
	private Context context;

	public TitleBar titleBar;

	private SharedPreferences prefs;

	/**
	 * Null until the first buildTable call; each later call replaces it with a fresh instance.
	 */
	private BhavabalaData bhavabalaData;
	private TouchHandler gestureHandler;

	public void ShowList(View view){
		// Takes a View so it can act as a click handler; it hands the view and this activity to
		// showDataOptions.
		SCMainActivity.appHelper.showDataOptions(view,this);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bhavabala);
		AstroCore.scheduleStart(this);
		context = this;
		// set shared preference object
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		titleBar = (TitleBar) findViewById(R.id.TitleBarBB);
		titleBar.listener = this;

		table = (TableLayout) findViewById(R.id.tblBhavaBala);

		gestureHandler = new TouchHandler(this, this);

		// Must come before the caption is set below, because bhavabalaData is only assigned inside
		// buildTable.
		buildTable();

		TextView captionView = (TextView) findViewById(R.id.txtBhavabalaCaption);
		captionView.setTypeface(AstroCore.typeface, Typeface.BOLD);
		captionView.setText(bhavabalaData.caption);

		// The count restarts at zero and rises once per non-empty LastSaved slot; an empty slot
		// leaves that recentFiles entry unchanged.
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


		// added for tracking
		AstroCore.trackScreen("/BhavaBala", this);

		AstroCore.hideLoading();

	}

	private void buildTable() {

		// A new BhavabalaData is built on each call, so onDataRead picks up the newly loaded
		// person after recalculateChart.
		bhavabalaData = new BhavabalaData();

		table.removeAllViews();

		// The header row takes one cell per header, while data rows below always take four, so the
		// two counts are not tied together.
		TableRow rowHead = new TableRow(this);

		for (int i = 0; i < bhavabalaData.headers.length; i++) {
			TextView hdr = new TextView(this);
			hdr.setText(bhavabalaData.headers[i]);
			hdr.setPadding(0, 5, 15, 5);
			hdr.setTypeface(AstroCore.typeface, Typeface.BOLD);
			hdr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.labelFontSize);
			hdr.setGravity(Gravity.CENTER);

			rowHead.addView(hdr);
		}

		table.addView(rowHead);

		for (int i = 0; i < bhavabalaData.rows.length; i++) {
			TableRow rowItem = new TableRow(this);

			int j = 0;

			// Exactly four cells per row are read, so each row must have at least four entries;
			// any beyond the fourth are ignored.
			while (j < 4) {
				TextView tvLabel = new TextView(this);
				tvLabel.setText(bhavabalaData.rows[i][j]);

				tvLabel.setPadding(0, 5, 15, 5);
				tvLabel.setTypeface(AstroCore.typeface, Typeface.NORMAL);
				tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,	AppState.textFontSize);
				tvLabel.setGravity(Gravity.CENTER);
				rowItem.addView(tvLabel);

				j += 1;
			}

			// Even row indices get the first colour and odd ones the second; for odd i,
			// IEEEremainder returns 1 or -1, never 0.
			if (Math.IEEEremainder(i, 2) == 0) {
				rowItem.setBackgroundColor(0xFFBED2F5);
			} else {
				rowItem.setBackgroundColor(0xFFE1EBFA);
			}
			
			table.addView(rowItem);
		}

		// Unlike the house table, this one is padded on both sides, 10 px left and right with 10
		// px at the bottom.
		table.setPadding(10, 0, 10, 10);
	}
	
	// Add Funtions to handle the option menu

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Returns true without inflating a menu here; the ids below are still handled if a
			// menu supplies them.
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			Intent intent;

			switch (item.getItemId()) {

			case R.id.menu_settings:

				intent = new Intent(this, com.galnoto.astrologytools.clickastro.SettingsActivity.class);
				this.startActivity(intent);
				break;

			case R.id.menu_home:

				intent = new Intent(this, com.galnoto.astrologytools.clickastro.SCMainActivity.class);
				// CLEAR_TOP brings an existing main screen forward and finishes the activities
				// above it.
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
			// Request code 1 must match the check in onActivityResult.
			startActivityForResult(intent, 1);
		}
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if ((requestCode == 1) && (resultCode == RESULT_OK)) {
				// The file path is read from AppState.selectedFile, not from the result intent.
				AstroCore.loadSavedFile(AppState.selectedFile, this,this);
			}
		}
		

		@Override
		public final void onDataRead(String record) {

			// Unlike the house screen, no house values are copied into AppState here and there is
			// no chart view to invalidate; only the title bar and table are refreshed.
			AstroCore.parsePersonData(record);
			SCMainActivity.appHelper.recalculateChart();
			titleBar.setCaption("Bhavabala");
			titleBar.setTime();
			titleBar.invalidate();

			// buildTable replaces bhavabalaData, so the caption read on the next line is the one
			// for the newly loaded person.
			buildTable();
			((TextView) findViewById(R.id.txtBhavabalaCaption)).setText(bhavabalaData.caption);

		}
		

		@Override
		public final void saveLastData(String record) {
			// The preference part saves the three recentFiles slots as they are; only the file
			// body uses the record.
			Editor ed = prefs.edit();

			ed.putString("LastSaved[0]", AppState.recentFiles[0]);
			ed.putString("LastSaved[1]", AppState.recentFiles[1]);
			ed.putString("LastSaved[2]", AppState.recentFiles[2]);

			ed.commit();

			FileOutputStream outputStream = null;

			File lastDataDir = getDir("LastData", Context.MODE_PRIVATE);

			File lastDataFile = new File(lastDataDir, "last_data");

			try {
				// Writes the record to last_data, replacing what was there; exceptions are
				// dropped without notice.
				outputStream = new FileOutputStream(lastDataFile);

				try {
					outputStream.write(record.getBytes());
				} catch (IOException e) {

				}
				// Skipped when the stream cannot be opened, since the constructor then throws to
				// the outer catch.
				outputStream.close();
			} 
			catch (IOException e) {

			}

		}

		
		@Override
		public void onBackPressed() {
			// Back is sent to AstroCore's home navigation rather than the default finish.
			AstroCore.goHome(this);
		}
		
		//handling Swipe option from anywhere on this activity
		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			// Every event reaches the gesture handler before normal dispatch, and nothing is
			// consumed here.
			this.gestureHandler.handleTouch(event);
			return super.dispatchTouchEvent(event);
		}

		public void ShowUpgrade(View view){

		}
		
		@Override
		public final void onSwipe(int direction) {

			// Any open options popup is closed first, whatever the direction or mode.
			if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();

			if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {

				// Direction 4 goes to PapaPoints and 3 goes to Shadbala; in ModeZ this only dismisses
				// the popup.
				switch (direction) {
				case 4:
					startActivity(new Intent(this, PapaPointsActivity.class));
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					break;

				case 3:
					startActivity(new Intent(this, ShadbalaActivity.class));
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
					
				}

			}// end if

		}

}
