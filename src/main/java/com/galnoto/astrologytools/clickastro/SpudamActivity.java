package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Spudam screen: the table of sidereal longitudes of the bodies (sign, degrees and minutes,
 * nakshatra and pada, retrograde).
 */
public class SpudamActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	public static TitleBar titleBar;
	private TableLayout table;
	private SharedPreferences prefs;
	private TouchHandler touchHandler;

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		setContentView(R.layout.activity_spudam);
		AstroCore.scheduleStart(this);

		titleBar = (TitleBar) findViewById(R.id.TitleBarSpudam);
		titleBar.listener = this;
		table = (TableLayout) findViewById(R.id.tblSpudam);
		touchHandler = new TouchHandler(this, this);
		buildTable();

		RasiActivity.loadLastSaved(prefs);
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/Spudam", this);
		AstroCore.hideLoading();
	}

	private void buildTable() {
		SpudamData data = new SpudamData(AstroCore.chartResult, AstroCore.planetPositions,
				AstroCore.dataSummary.trim().equals("Yes") ? 11 : 10);
		fillTable(this, table, data.headers, data.rows);
	}

	/** A bold header row, then the rows in alternating colours. */
	static void fillTable(Context context, TableLayout table, String[] headers, String[][] rows) {
		table.removeAllViews();
		TableRow rowHead = new TableRow(context);
		for (int i = 0; i < headers.length; i++)
			rowHead.addView(cell(context, headers[i], Typeface.BOLD, AppState.labelFontSize));
		table.addView(rowHead);

		for (int i = 0; i < rows.length; i++) {
			TableRow row = new TableRow(context);
			for (int j = 0; j < rows[i].length; j++)
				row.addView(cell(context, rows[i][j], Typeface.NORMAL, AppState.textFontSize));
			row.setBackgroundColor(i % 2 == 0 ? 0xFFBED2F5 : 0xFFE1EBFA);
			table.addView(row);
		}
		table.setPadding(15, 0, 0, 20);
	}

	private static TextView cell(Context context, String text, int style, int size) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setPadding(0, 5, 15, 5);
		tv.setTypeface(AstroCore.typeface, style);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		tv.setGravity(Gravity.LEFT);
		return tv;
	}

	@Override
	public final void openFileChooser() {
		startActivityForResult(new Intent(this, FileOpenActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			AstroCore.loadSavedFile(AppState.selectedFile, this, this);
		}
	}

	@Override
	public final void onDataRead(String record) {
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		titleBar.setCaption("Spudam");
		titleBar.setTime();
		titleBar.invalidate();
		buildTable();
	}

	@Override
	public final void saveLastData(String record) {
		RasiActivity.saveLastData(this, prefs, record);
	}

	@Override
	public void onBackPressed() {
		AstroCore.goHome(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchHandler.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void onSwipe(int direction) {
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();

		// Spudam sits between Bhava and Strength (Nature) in the grid.
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {
			switch (direction) {
			case 3:
				startActivity(new Intent(this, NatureActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 4:
				startActivity(new Intent(this, BhavaActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
		}
	}
}
