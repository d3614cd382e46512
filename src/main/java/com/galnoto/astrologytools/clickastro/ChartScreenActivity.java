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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A screen that shows the loaded person's chart as BhavaActivity does: the title bar with the data
 * popup, open of a saved record, swipe to its two grid neighbours and Back to home. Subclasses
 * build their view in show(), again each time another record is loaded.
 */
public abstract class ChartScreenActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	TitleBar titleBar;
	private final int layout, titleBarId;
	private final String caption, screen;
	private final Class<?> next, previous;
	private SharedPreferences prefs;
	private TouchHandler touchHandler;

	/**
	 * next and previous are the swipe targets. caption is set again after a record loads, and
	 * screen is the name passed to trackScreen.
	 */
	ChartScreenActivity(int layout, int titleBarId, String caption, String screen, Class<?> next, Class<?> previous) {
		this.layout = layout;
		this.titleBarId = titleBarId;
		this.caption = caption;
		this.screen = screen;
		this.next = next;
		this.previous = previous;
	}

	/** Builds the screen's view from AstroCore's chart. */
	abstract void show();

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		setContentView(layout);
		AstroCore.scheduleStart(this);

		titleBar = (TitleBar) findViewById(titleBarId);
		titleBar.listener = this;
		touchHandler = new TouchHandler(this, this);
		// Builds the view before the recent file names are read.
		show();

		// The three recent file names; empty slots are not counted.
		AppState.recentCount = 0;
		for (int i = 0; i < 3; i++) {
			String name = prefs.getString("LastSaved[" + i + "]", "");
			if (!name.equals("")) {
				AppState.recentFiles[i] = name;
				AppState.recentCount++;
			}
		}
		AstroCore.pushActivity(this);
		AstroCore.trackScreen(screen, this);
		AstroCore.hideLoading();
	}

	/** A bold header row, then the rows in alternating colours. */
	final void fillTable(TableLayout table, String[] headers, String[][] rows) {
		table.removeAllViews();
		TableRow rowHead = new TableRow(this);
		for (int i = 0; i < headers.length; i++)
			rowHead.addView(cell(headers[i], Typeface.BOLD, AppState.labelFontSize));
		table.addView(rowHead);

		for (int i = 0; i < rows.length; i++) {
			TableRow row = new TableRow(this);
			for (int j = 0; j < rows[i].length; j++)
				row.addView(cell(rows[i][j], Typeface.NORMAL, AppState.textFontSize));
			row.setBackgroundColor(i % 2 == 0 ? 0xFFBED2F5 : 0xFFE1EBFA);
			table.addView(row);
		}
		table.setPadding(15, 0, 0, 20);
	}

	private TextView cell(String text, int style, int size) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setPadding(0, 5, 15, 5);
		tv.setTypeface(AstroCore.typeface, style);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		tv.setGravity(Gravity.LEFT);
		return tv;
	}

	@Override
	public final void openFileChooser() {
		// Request code 1, the one onActivityResult checks.
		startActivityForResult(new Intent(this, FileOpenActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser leaves the current chart as it is.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			AstroCore.loadSavedFile(AppState.selectedFile, this, this);
		}
	}

	@Override
	public final void onDataRead(String record) {
		// Parse, recalculate, then refresh the title, and only after that show(), so the screen
		// reads the new chart.
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		titleBar.setCaption(caption);
		titleBar.setTime();
		titleBar.invalidate();
		show();
	}

	/** Keeps the recent file names and writes the record to LastData/last_data. */
	@Override
	public final void saveLastData(String record) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
		// commit() writes synchronously, before the record file is written.
		editor.commit();
		try {
			// Overwrites the previous last_data in the app's private LastData directory.
			FileOutputStream out = new FileOutputStream(new File(getDir("LastData", Context.MODE_PRIVATE), "last_data"));
			try {
				out.write(record.getBytes());
			} finally {
				out.close();
			}
		} catch (IOException e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back always goes home, not to the previous screen.
		AstroCore.goHome(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The touch handler sees every event first; normal dispatch then continues, so taps still
		// reach the views.
		touchHandler.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	/** 3 goes to the next screen in the grid, 4 to the previous one; not in ModeZ. */
	@Override
	public final void onSwipe(int direction) {
		// The options popup closes on any swipe, even in ModeZ.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
		if (SCMainActivity.appMode.equals(AppMode.ModeZ)) return;
		switch (direction) {
		case 3:
			startActivity(new Intent(this, next));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case 4:
			startActivity(new Intent(this, previous));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}
	}
}
