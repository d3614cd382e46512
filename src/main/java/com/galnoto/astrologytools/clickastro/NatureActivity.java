/*
 * Shows a strength grid taken from StrengthData: a header of column names, then eight rows, each
 * with a name and seven cells. A cell shows a scaled "good" icon where the matrix holds "1" and
 * stays blank otherwise. onCreate reads the column and row sizes, builds the grid and restores up
 * to three recent file names from "AppSettings" into AppState. As navigation and view callbacks,
 * onDataRead parses a new record, recalculates the chart and rebuilds the grid. onSwipe moves to
 * neighbouring screens, and saveLastData stores the recent list and the record.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NatureActivity extends AvActivity implements NavigationCallbacks,
		ViewCallbacks {

	private StrengthData strengthData;
	private TableLayout strengthTable;
	public TitleBar titleBar;
	/**
	 * Eight widths, where index 0 is the name column; the header indexes this array by column, so
	 * columnNames can have at most eight entries.
	 */
	private int[] columnWidths = new int[8];
	private ImageView iconView;
	private Bitmap iconBitmap;
	private int bitmapSize;
	private int rowHeight;
	private SharedPreferences prefs;
	private TouchHandler touchTracker;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nature);

		AstroCore.scheduleStart(this);

		context = this;

		columnWidths[0] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol1Width);
		columnWidths[1] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol2Width);
		columnWidths[2] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol3Width);
		columnWidths[3] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol4Width);
		columnWidths[4] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol5Width);
		columnWidths[5] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol6Width);
		columnWidths[6] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol7Width);
		columnWidths[7] = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblCol8Width);

		rowHeight = getResources().getDimensionPixelOffset(
				R.dimen.NatureTblRowHeight);

		// Holds the LastSaved[0..2] entries that onCreate reads and saveLastData writes.
		prefs = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);

		titleBar = (TitleBar) findViewById(R.id.titleBarNature);
		titleBar.listener = this;

		bitmapSize = getResources().getDimensionPixelOffset(
				R.dimen.strengthBitmapSize);
		strengthTable = (TableLayout) findViewById(R.id.tblStrength);

		// Fed every touch from dispatchTouchEvent; swipes it recognises come back through onSwipe.
		touchTracker = new TouchHandler(this, this);

		buildTable();

		// Only non-empty entries are counted, and each keeps its own slot. If only LastSaved[2] is
		// set, recentCount becomes 1 but the name sits at index 2, and slots 0 and 1 keep whatever
		// AppState already held.
		AppState.recentCount = 0;
		for (int index = 0; index < 3; index++) {
			String lastSaved = prefs.getString("LastSaved[" + index + "]", "");
			if (!"".equals(lastSaved)) {
				AppState.recentFiles[index] = lastSaved;
				AppState.recentCount++;
			}
		}

		AstroCore.pushActivity(this);

		AstroCore.trackScreen("/Nature", this);
		
		AstroCore.hideLoading();

	}

	/**
	 * Creates a fresh StrengthData and clears the table on each call, so calling it again from
	 * onDataRead replaces the grid instead of appending to it.
	 */
	private void buildTable() {
		strengthData = new StrengthData();
		strengthTable.removeAllViews();

		TableRow headerRow = new TableRow(this);
		for (int index = 0; index < strengthData.columnNames.length; index++) {
			TextView cell = new TextView(this);
			cell.setWidth(columnWidths[index]);
			cell.setHeight(rowHeight);
			cell.setTypeface(AstroCore.typeface, Typeface.BOLD);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					AppState.labelFontSize);
			cell.setGravity(Gravity.LEFT);
			cell.setText(strengthData.columnNames[index]);
			// This CENTER call overrides the LEFT set just above, so header text is centred.
			cell.setGravity(Gravity.CENTER);
			headerRow.addView(cell);
		}
		strengthTable.addView(headerRow);

		// Row and column counts are fixed at 8 and 7, so rowNames must have at least 8 entries and
		// strengthMatrix at least 8 by 7.
		for (int row = 0; row < 8; row++) {
			TableRow tableRow = new TableRow(this);

			TextView leftCol = new TextView(this);
			leftCol.setWidth(columnWidths[0]);
			leftCol.setHeight(rowHeight);
			leftCol.setPadding(5, 0, 0, 0);
			leftCol.setTypeface(AstroCore.typeface, Typeface.NORMAL);
			leftCol.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					AppState.textFontSize);
			leftCol.setGravity(Gravity.LEFT);
			leftCol.setText(strengthData.rowNames[row]);
			tableRow.addView(leftCol);

			for (int col = 0; col < 7; col++) {
				// Only the exact string "1" shows the icon. Any other value gets an empty
				// TextView, which keeps the later cells in their columns.
				if (strengthData.strengthMatrix[row][col].equals("1")) {

					iconBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.icon_good);
					iconBitmap = Bitmap.createScaledBitmap(iconBitmap,
							bitmapSize, bitmapSize, false);
					iconView = new ImageView(this);
					iconView.setImageBitmap(iconBitmap);
					iconView.setPadding(0, 5, 0, 0);
					iconView.setScaleType(ScaleType.CENTER);
					tableRow.addView(iconView);
				} else {
					TextView cell = new TextView(this);
					cell.setTypeface(AstroCore.typeface, Typeface.NORMAL);
					cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							AppState.textFontSize);
					cell.setGravity(Gravity.LEFT);
					tableRow.addView(cell);
				}
			}

			// IEEEremainder gives 0 only for even rows: row 3 gives 3 - 2*2 = -1, and row 1 gives
			// 1, both non-zero. So rows 0, 2, 4 and 6 get the darker colour.
			if (Math.IEEEremainder(row, 2) == 0) {
				tableRow.setBackgroundColor(0xffbed2f5);// rgb 190,210,245
			} else {
				tableRow.setBackgroundColor(0xffe1ebfa);// rgb 225,235,250
			}

			// Sets the same padding on every pass; the value does not depend on the row.
			strengthTable.setPadding(10, 0, 10, 10);
			strengthTable.addView(tableRow);
		}
	}

	public void ShowUpgrade(View v) {

	}

	public void ShowList(View v) {
		// The data-options popup is handled by the shared appHelper on SCMainActivity.
		SCMainActivity.appHelper.showDataOptions(v, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items; onOptionsItemSelected still handles the listed ids.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every handled id returns true after starting its screen; any other id goes to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.menu_settings:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;

		case R.id.menu_home: {
			Intent starterIntent = new Intent(NatureActivity.this,
					SCMainActivity.class);
			// CLEAR_TOP returns to an existing SCMainActivity and removes the activities above it.
			starterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(starterIntent);
		}
			break;

		case R.id.menu_data: {
			Intent starterIntent = new Intent(NatureActivity.this,
					PersonalDataActivity.class);
			startActivity(starterIntent);
		}
			break;
		case R.id.menu_astrotime: {
			Intent starterIntent = new Intent(NatureActivity.this,
					AstroTimeActivity.class);
			startActivity(starterIntent);
		}
			break;
		case R.id.menu_rasi: {
			Intent starterIntent = new Intent(NatureActivity.this,
					RasiActivity.class);
			startActivity(starterIntent);
		}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public final void openFileChooser() {

		Intent intent = new Intent(context, FileOpenActivity.class);
		// Request code 1 is the one onActivityResult checks for.
		startActivityForResult(intent, 1);

	}

	@Override
	public final void onDataRead(String record) {
		// The record is parsed and the chart recalculated before buildTable, so the rebuilt grid
		// comes after the new data is in place.
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();

		titleBar.setCaption("Strength");
		titleBar.setTime();
		titleBar.invalidate();

		buildTable();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 1 loads AppState.selectedFile; a cancelled chooser
		// changes nothing.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				AstroCore.loadSavedFile(
						AppState.selectedFile, this, this);
			}

		}

	}

	@Override
	public void onBackPressed() {
		// Back goes to the home flow instead of the previous activity.
		AstroCore.goHome(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// The tracker sees each event first, and super still dispatches it, so child views keep
		// getting touches.
		touchTracker.handleTouch(event);

		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void onSwipe(int direction) {

		// Any open options popup is dismissed first, even when the swipe is then ignored.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();

		// In ModeZ, swipes do nothing. Direction 3 opens PrashnaActivity with the left-push
		// animation, and 4 opens SpudamActivity with the right-push animation.
		if (!(SCMainActivity.appMode.equals(AppMode.ModeZ))) {

			switch (direction) {
			case 3:
				Intent prashnaIntent = new Intent(this, PrashnaActivity.class);
				startActivity(prashnaIntent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;

			case 4:
				Intent spudamIntent = new Intent(this, SpudamActivity.class);
				startActivity(spudamIntent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;

			default:
				break;
			}

		}

	}

	@Override
	public final void saveLastData(String record) {

		// Writes all three recent slots with commit, which returns only after the write has
		// finished.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
		editor.commit();

		// The record replaces the single file last_data in the private "LastData" directory on
		// each call.
		File lastSavedDir = this.getDir("LastData", Context.MODE_PRIVATE);

		File lastDataFile = new File(lastSavedDir, "last_data");

		try {

			FileOutputStream fOut = new FileOutputStream(lastDataFile);

			try {
				// Bytes use the platform default charset. Errors on write or close are caught and
				// dropped, so the caller gets no signal.
				fOut.write(record.getBytes());
			} catch (IOException e) {
			}
			fOut.close();
		} catch (IOException e) {
		}

	}
}
