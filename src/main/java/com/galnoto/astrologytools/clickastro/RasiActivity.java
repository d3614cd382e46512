package com.galnoto.astrologytools.clickastro;

import android.view.View;

import av.JMSClock.ClockState;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Calendar;

/**
 * Rasi chart screen: the sign of each body, Sun to Lagna, and Gulika when the Gulikan setting
 * shows it. "Current date and time" replaces the person's date and time with now.
 */
public class RasiActivity extends ChartScreenActivity {

	// Rasi sits between the free horoscope and Amsaka in the grid.
	public RasiActivity() {
		super(R.layout.activity_rasi, R.id.TitleBarRasi, "Rasi Chart", "/Rasi", AmsakaActivity.class,
				FreeHoroscopeActivity.class);
	}

	/** Slot 11, Gulika, is drawn only when the Gulikan setting is "Yes". */
	@Override
	void show() {
		// Each planetHouseN takes the sign of chartResult slot N.
		AppState.planetHouse1 = ClockState.signOf(AstroCore.chartResult[1]);
		AppState.planetHouse2 = ClockState.signOf(AstroCore.chartResult[2]);
		AppState.planetHouse3 = ClockState.signOf(AstroCore.chartResult[3]);
		AppState.planetHouse4 = ClockState.signOf(AstroCore.chartResult[4]);
		AppState.planetHouse5 = ClockState.signOf(AstroCore.chartResult[5]);
		AppState.planetHouse6 = ClockState.signOf(AstroCore.chartResult[6]);
		AppState.planetHouse7 = ClockState.signOf(AstroCore.chartResult[7]);
		AppState.planetHouse8 = ClockState.signOf(AstroCore.chartResult[8]);
		AppState.planetHouse9 = ClockState.signOf(AstroCore.chartResult[9]);
		AppState.planetHouse10 = ClockState.signOf(AstroCore.chartResult[10]);
		// Storing 0 for Gulika clears any sign left from an earlier show made with the setting on.
		if (AstroCore.showGulikan.trim().equals("Yes"))
			AppState.planetHouse11 = ClockState.signOf(AstroCore.chartResult[11]);
		else
			AppState.planetHouse11 = 0;
		// The chart is redrawn so it picks up the new signs.
		findViewById(R.id.ChartRasi).invalidate();
	}

	/** The chart of this moment at the person's place. */
	public void SetCurrentDateTime(View view) {
		Calendar c = Calendar.getInstance();
		AstroCore.person.year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so March, which is 2, is stored as 3.
		AstroCore.person.month = c.get(Calendar.MONTH) + 1;
		AstroCore.person.day = c.get(Calendar.DAY_OF_MONTH);
		AstroCore.person.hour = c.get(Calendar.HOUR_OF_DAY);
		AstroCore.person.minute = c.get(Calendar.MINUTE);
		// The chart is recalculated before show, which reads chartResult; the place and time zone
		// stay the person's, while the date and time fields are the device's local time.
		SCMainActivity.appHelper.recalculateChart();
		show();
		titleBar.setTime();
		titleBar.invalidate();
		AstroCore.trackEvent("rasi_current_datetime", this);
	}
}
