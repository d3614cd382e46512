package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import av.JMSClock.ClockState;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Rasi chart screen: the sign of each body, Sun to Lagna, and Gulika when the Gulikan setting
 * shows it. "Current date and time" replaces the person's date and time with now.
 */
public class RasiActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	public static TitleBar titleBar;
	private Chart chart;
	private SharedPreferences prefs;
	private TouchHandler touchHandler;

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);

		// The chart reads AppState when it is first drawn, so the signs are set before the view
		// is inflated.
		loadPlanetValues();
		setContentView(R.layout.activity_rasi);
		AstroCore.scheduleStart(this);

		titleBar = (TitleBar) findViewById(R.id.TitleBarRasi);
		titleBar.listener = this;
		chart = (Chart) findViewById(R.id.ChartRasi);
		touchHandler = new TouchHandler(this, this);

		loadLastSaved(prefs);
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/Rasi", this);
		AstroCore.hideLoading();
	}

	/** Reads the three recent file names; empty slots are not counted. */
	static void loadLastSaved(SharedPreferences prefs) {
		AppState.recentCount = 0;
		for (int i = 0; i < 3; i++) {
			String name = prefs.getString("LastSaved[" + i + "]", "");
			if (!name.equals("")) {
				AppState.recentFiles[i] = name;
				AppState.recentCount++;
			}
		}
	}

	/** Slot 11, Gulika, is drawn only when the Gulikan setting is "Yes". */
	private void loadPlanetValues() {
		AppState.planetHouse1 = ClockState.parsePosition(AstroCore.chartResult[1]);
		AppState.planetHouse2 = ClockState.parsePosition(AstroCore.chartResult[2]);
		AppState.planetHouse3 = ClockState.parsePosition(AstroCore.chartResult[3]);
		AppState.planetHouse4 = ClockState.parsePosition(AstroCore.chartResult[4]);
		AppState.planetHouse5 = ClockState.parsePosition(AstroCore.chartResult[5]);
		AppState.planetHouse6 = ClockState.parsePosition(AstroCore.chartResult[6]);
		AppState.planetHouse7 = ClockState.parsePosition(AstroCore.chartResult[7]);
		AppState.planetHouse8 = ClockState.parsePosition(AstroCore.chartResult[8]);
		AppState.planetHouse9 = ClockState.parsePosition(AstroCore.chartResult[9]);
		AppState.planetHouse10 = ClockState.parsePosition(AstroCore.chartResult[10]);
		if (AstroCore.dataSummary.trim().equals("Yes"))
			AppState.planetHouse11 = ClockState.parsePosition(AstroCore.chartResult[11]);
		else
			AppState.planetHouse11 = 0;
	}

	/** The chart of this moment at the person's place. */
	public void SetCurrentDateTime(View view) {
		Calendar c = Calendar.getInstance();
		AstroCore.person.year = c.get(Calendar.YEAR);
		AstroCore.person.month = c.get(Calendar.MONTH) + 1;
		AstroCore.person.day = c.get(Calendar.DAY_OF_MONTH);
		AstroCore.person.hour = c.get(Calendar.HOUR_OF_DAY);
		AstroCore.person.minute = c.get(Calendar.MINUTE);
		SCMainActivity.appHelper.recalculateChart();
		loadPlanetValues();
		chart.invalidate();
		titleBar.setTime();
		titleBar.invalidate();
		AstroCore.trackEvent("rasi_current_datetime", this);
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
		loadPlanetValues();
		titleBar.setCaption("Rasi Chart");
		titleBar.setTime();
		titleBar.invalidate();
		chart.invalidate();
	}

	@Override
	public final void saveLastData(String record) {
		saveLastData(this, prefs, record);
	}

	/** Keeps the recent file names and writes the record to LastData/last_data. */
	static void saveLastData(Context context, SharedPreferences prefs, String record) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LastSaved[0]", AppState.recentFiles[0]);
		editor.putString("LastSaved[1]", AppState.recentFiles[1]);
		editor.putString("LastSaved[2]", AppState.recentFiles[2]);
		editor.commit();

		File lastData = new File(context.getDir("LastData", Context.MODE_PRIVATE), "last_data");
		try {
			FileOutputStream os = new FileOutputStream(lastData);
			try {
				os.write(record.getBytes());
				os.close();
			} catch (IOException e) {
			}
		} catch (FileNotFoundException e) {
		}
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

		// Rasi sits between the free horoscope and Amsaka in the grid.
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {
			switch (direction) {
			case 3:
				startActivity(new Intent(this, AmsakaActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 4:
				startActivity(new Intent(this, FreeHoroscopeActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
		}
	}
}
