/*
 * Edits the muhurtham filters: four time periods, seven week days, three periods to avoid and the
 * birth-data flag. onCreate copies the static MuhurthamActivity.filterSettings into the check
 * boxes. SaveMuhurthamSettings writes the check boxes back into that shared object, then stores
 * them in the "MSettings" preferences as "1" or "0" strings and closes. The in-memory object is
 * updated before the preference write, so the new filters apply for the session even if saving
 * throws.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

import com.galnoto.astrologytools.clickastro.tel.R;

public class MuhurthamSettingsActivity extends AvActivity {

	private SharedPreferences preferences;
	/**
	 * Each check box maps to one filterSettings property and one preference key in
	 * SaveMuhurthamSettings.
	 */
	private CheckBox tPeriod1Check, tPeriod2Check, tPeriod3Check, tPeriod4Check, weekDay1Check, weekDay2Check, weekDay3Check, weekDay4Check, weekDay5Check, weekDay6Check, weekDay7Check, rahuCheck, gulikaCheck, yamakantaCheck, useBirthDataCheck;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_muhurtham_settings);
		// All keys written by SaveMuhurthamSettings go to this file, separate from "AppSettings".
		preferences = getSharedPreferences("MSettings", MODE_PRIVATE);
		
		tPeriod1Check = (CheckBox) findViewById(R.id.chkTPeriod1OK);
		tPeriod2Check = (CheckBox) findViewById(R.id.chkTPeriod2OK);
		tPeriod3Check = (CheckBox) findViewById(R.id.chkTPeriod3OK);
		tPeriod4Check = (CheckBox) findViewById(R.id.chkTPeriod4OK);
		
		weekDay1Check = (CheckBox) findViewById(R.id.chkWDay1);
		weekDay2Check = (CheckBox) findViewById(R.id.chkWDay2);
		weekDay3Check = (CheckBox) findViewById(R.id.chkWDay3);
		weekDay4Check = (CheckBox) findViewById(R.id.chkWDay4);
		weekDay5Check = (CheckBox) findViewById(R.id.chkWDay5);
		weekDay6Check = (CheckBox) findViewById(R.id.chkWDay6);
		weekDay7Check = (CheckBox) findViewById(R.id.chkWDay7);
		
		rahuCheck = (CheckBox) findViewById(R.id.chkRahu);
		gulikaCheck = (CheckBox) findViewById(R.id.chkGulika);
		yamakantaCheck = (CheckBox) findViewById(R.id.chkYamakanta);
		useBirthDataCheck = (CheckBox) findViewById(R.id.chkUseBirthData);
		
		// Initial states come from the in-memory filterSettings, not from MSettings, so they match
		// the filters in use right now.
		tPeriod1Check.setChecked(MuhurthamActivity.filterSettings.timePeriods.isPeriod1());
		tPeriod2Check.setChecked(MuhurthamActivity.filterSettings.timePeriods.isPeriod2());
		tPeriod3Check.setChecked(MuhurthamActivity.filterSettings.timePeriods.isPeriod3());
		tPeriod4Check.setChecked(MuhurthamActivity.filterSettings.timePeriods.isPeriod4());
		
		weekDay1Check.setChecked(MuhurthamActivity.filterSettings.weekDays.isDay1());
		weekDay2Check.setChecked(MuhurthamActivity.filterSettings.weekDays.isDay2());
		weekDay3Check.setChecked(MuhurthamActivity.filterSettings.weekDays.isDay3());
		weekDay4Check.setChecked(MuhurthamActivity.filterSettings.weekDays.isDay4());
		weekDay5Check.setChecked(MuhurthamActivity.filterSettings.weekDays.isDay5());
		weekDay6Check.setChecked(MuhurthamActivity.filterSettings.weekDays.isDay6());
		weekDay7Check.setChecked(MuhurthamActivity.filterSettings.weekDays.isDay7());
		
		rahuCheck.setChecked(MuhurthamActivity.filterSettings.avoidPeriods.isRahu());
		gulikaCheck.setChecked(MuhurthamActivity.filterSettings.avoidPeriods.isGulika());
		yamakantaCheck.setChecked(MuhurthamActivity.filterSettings.avoidPeriods.isYamakanta());
		
		useBirthDataCheck.setChecked(MuhurthamActivity.filterSettings.isUseBirthData());
		
		AstroCore.trackScreen("/MuhurthamSettings", this);
	}
	public void SaveMuhurthamSettings(View v)
	{
		// The shared object is updated first, so MuhurthamActivity sees the new filters as soon as
		// this screen closes.
		MuhurthamActivity.filterSettings.timePeriods.setPeriod1(tPeriod1Check.isChecked());
		MuhurthamActivity.filterSettings.timePeriods.setPeriod2(tPeriod2Check.isChecked());
		MuhurthamActivity.filterSettings.timePeriods.setPeriod3(tPeriod3Check.isChecked());
		MuhurthamActivity.filterSettings.timePeriods.setPeriod4(tPeriod4Check.isChecked());
		
		MuhurthamActivity.filterSettings.weekDays.setDay1(weekDay1Check.isChecked());
		MuhurthamActivity.filterSettings.weekDays.setDay2(weekDay2Check.isChecked());
		MuhurthamActivity.filterSettings.weekDays.setDay3(weekDay3Check.isChecked());
		MuhurthamActivity.filterSettings.weekDays.setDay4(weekDay4Check.isChecked());
		MuhurthamActivity.filterSettings.weekDays.setDay5(weekDay5Check.isChecked());
		MuhurthamActivity.filterSettings.weekDays.setDay6(weekDay6Check.isChecked());
		MuhurthamActivity.filterSettings.weekDays.setDay7(weekDay7Check.isChecked());
		
		MuhurthamActivity.filterSettings.avoidPeriods.setRahu(rahuCheck.isChecked());
		MuhurthamActivity.filterSettings.avoidPeriods.setGulika(gulikaCheck.isChecked());
		MuhurthamActivity.filterSettings.avoidPeriods.setYamakanta(yamakantaCheck.isChecked());
		
		MuhurthamActivity.filterSettings.setUseBirthData(useBirthDataCheck.isChecked());
		
		// Values are stored as the strings "1" and "0", not booleans, so they must be read back
		// with getString. TMPERn is period n, WKDAYn is day n, RBRAHU, RBGUL and RBYAMA are the
		// avoid flags, and BDATA is the birth-data flag.
		try {
			SharedPreferences.Editor editor = preferences.edit();			
			editor.putString("TMPER1", tPeriod1Check.isChecked() ? "1" : "0");
			editor.putString("TMPER2", tPeriod2Check.isChecked() ? "1" : "0");
			editor.putString("TMPER3", tPeriod3Check.isChecked() ? "1" : "0");
			editor.putString("TMPER4", tPeriod4Check.isChecked() ? "1" : "0");
			
			editor.putString("WKDAY1", weekDay1Check.isChecked() ? "1" : "0");
			editor.putString("WKDAY2", weekDay2Check.isChecked() ? "1" : "0");
			editor.putString("WKDAY3", weekDay3Check.isChecked() ? "1" : "0");
			editor.putString("WKDAY4", weekDay4Check.isChecked() ? "1" : "0");
			editor.putString("WKDAY5", weekDay5Check.isChecked() ? "1" : "0");
			editor.putString("WKDAY6", weekDay6Check.isChecked() ? "1" : "0");
			editor.putString("WKDAY7", weekDay7Check.isChecked() ? "1" : "0");

			editor.putString("RBRAHU", rahuCheck.isChecked() ? "1" : "0");
			editor.putString("RBGUL", gulikaCheck.isChecked() ? "1" : "0");
			editor.putString("RBYAMA", yamakantaCheck.isChecked() ? "1" : "0");
		
			editor.putString("BDATA", useBirthDataCheck.isChecked() ? "1" : "0");
			// commit writes synchronously. Its boolean result is not checked, and any exception is
			// caught and ignored, so finish still runs.
			editor.commit();
		} catch (Exception e) {
		}
		// finish only asks the activity to close, so the event below is still tracked.
		finish();
		
		AstroCore.trackEvent("muhurtha_settings_save", this);
	}

	/**
	 * Returning true makes the inflated menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_muhurtham_settings, menu);
		return true;
	}
}
