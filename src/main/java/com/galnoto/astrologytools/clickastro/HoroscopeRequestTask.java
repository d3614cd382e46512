/*
 * Builds the free-horoscope request as a JSON string and hands it to
 * FreeHoroscopeActivity.onBirthDataReady. onPreExecute reads the name and gender on the UI thread,
 * doInBackground adds birth time, date, place and chart settings, and onPostExecute passes the
 * string on.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvilia.components.DPButton;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

final class HoroscopeRequestTask extends AsyncTask {
    final FreeHoroscopeActivity activity;
    /**
     * Filled in onPreExecute and read in doInBackground, so that order of calls must hold.
     */
    String name;
    String gender;

    HoroscopeRequestTask(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.buildRequestJson();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String json = (String)result;
        super.onPostExecute(json);
        FreeHoroscopeActivity.onBirthDataReady(this.activity, json);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        EditText nameInput = (EditText) this.activity.findViewById(R.id.name);
        this.name = nameInput.getText().toString();
        // Gender is "F" only when the female radio button is checked; any other state gives "M".
        this.gender = ((RadioButton) this.activity.findViewById(R.id.radio_female)).isChecked()?"F":"M";
    }

    private String buildRequestJson() {
        // Clears the previous horoscope result before a new request is built.
        FreeHoroscopeActivity.horoscopeResult = "";
        JSONObject json = new JSONObject();
        String result = null;
        try {
            json.put("version", AstroCore.appVersion);
            json.put("name", this.name);
            json.put("gender", this.gender);
            DPButton time = (DPButton) this.activity.findViewById(R.id.timePicker);
            // Only hour and minute reach the output, since the format below is HH:mm:ss, e.g. hour
            // 14 and minute 5 give "14:05:00".
            final GregorianCalendar birthTime = new GregorianCalendar(2012, 1, 1, time.getHour(), time.getMinute(), 0);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            json.put("tob", timeFormat.format(birthTime.getTime()));
            json.put("placeName", AppState.placeName);
            json.put("latitude", AppState.latitude);
            json.put("longitude", AppState.longitude);
            // Place, coordinates and time zone come from shared AppState, as set by earlier place
            // selection.
            json.put("timeZone", AppState.timeZone);
            json.put("timeCorrection", "" + this.activity.timeCorrection);
            DPButton date = (DPButton) this.activity.findViewById(R.id.datePicker);
            // GregorianCalendar counts months from 0, so the picker's month is used as such: year
            // 2001, month 0, day 5 formats as "05/01/2001".
            final GregorianCalendar birthDate = new GregorianCalendar(date.getYear(), date.getMonth(), date.getDay());
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            json.put("dob", dateFormat.format(birthDate.getTime()));
            json.put("chartStyle", "" + this.activity.chartStyle);
            result = json.toString();
        } catch (Exception e) {
        }
        return result;
    }
}
