/*
 * Birth-details form that fills its widgets from AstroCore.person, checks the entries and requests
 * a horoscope from the server. The place flows through shared AppState fields: the place picker
 * result in onActivityResult, or a file loaded through onDataRead, sets the place, and onClick
 * then checks and parses those fields. On submit the request task is started first, and then the
 * picker, place and time-correction values are copied back into AstroCore.person. onBirthDataReady
 * finishes the request: it splits the server reply, stores it in preferences and opens
 * HoroscopeView. Swipe gestures from touchTracker move to neighbouring screens.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import av.engine.model.AstroMath;

import com.selvilia.components.DPButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

public class FreeHoroscopeActivity extends AvActivity implements View.OnClickListener,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, NavigationCallbacks, ViewCallbacks {
    /**
     * enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
     * connection failures to onConnectionFailed, which ignores them.
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private Button placeOfBirthButton;
    private static final LatLngBounds sydneyBounds = new LatLngBounds(new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));
    Context context;
    int chartStyle = 0;
    public TitleBar _titleBar;
    int timeCorrection = 0;
    private AstroMath formatter = new AstroMath();
    /**
     * Opens the same "AppSettings" file as prefs. saveLastData writes through this field, while
     * the chart style and horoData go through prefs.
     */
    private SharedPreferences appSettings;
    private TouchHandler touchTracker;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_horo_screen);
        context = this;
        // Only logs the null case; the lines below still read AstroCore.person directly.
        if(AstroCore.person == null) {
            Log.i("scme","freehoroscope-oncreate-personObj is null");
        }else{
            Log.i("scme","freehoroscope-oncreate-personObj is not null");
        }
        _titleBar = (TitleBar) findViewById(R.id.TitleBarHoroscope);
        _titleBar.listener = this;
        appSettings = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API).enableAutoManage(this, this).build();
        placeFilter = new AutocompleteFilter.Builder().setTypeFilter().build();

        placeOfBirthButton = (Button) findViewById(R.id.place_of_birth);
        // AppState.placeName starts as the stored place so that submit validation sees it even if
        // the picker is never opened.
        placeOfBirthButton.setText(AstroCore.person.place);
        AppState.placeName = AstroCore.person.place;
        placeOfBirthButton.setOnClickListener(new PlacePickerClickListener(this));

        Spinner chartStyleSpinner = (Spinner) findViewById(R.id.chart_style);
        Log.i("scme"," FHA Step 3");
        ArrayAdapter adapter = ArrayAdapter.createFromResource(
                this, R.array.chart_style, android.R.layout.simple_spinner_item);
        Log.i("scme"," FHA Step 4");
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Log.i("scme"," FHA Step 5");
        chartStyleSpinner.setAdapter(adapter);
        Log.i("scme"," FHA Step 6");


        Log.i("scme"," FHA Step 7");
        chartStyleSpinner.setOnItemSelectedListener(new ChartStyleSelectionListener(this));
        // This default of position 1 is replaced further down by the saved "HoroscopeChart"
        // preference, if there is one.
        chartStyleSpinner.setSelection(1,true);
        Log.i("scme"," FHA Step 8");

        Spinner languageSpinner = (Spinner) findViewById(R.id.language);
        Log.i("scme"," FHA Step 9");
        ArrayAdapter languageAdapter = ArrayAdapter.createFromResource(this, R.array.languages,
                android.R.layout.simple_spinner_item);
        Log.i("scme"," FHA Step 10");
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Log.i("scme"," FHA Step 11");
        languageSpinner.setAdapter(languageAdapter);
        Log.i("scme"," FHA Step 12");

        languageSpinner.setOnItemSelectedListener(new HoroscopeLanguageSelectedListener(this));
        Log.i("scme"," FHA Step 13");

        Spinner timeCorrectionSpinner = (Spinner) findViewById(R.id.time_correction);
        Log.i("scme"," FHA Step 14");
        ArrayAdapter timeCorrectionAdapter = ArrayAdapter.createFromResource(this, R.array.time_correction,
                android.R.layout.simple_spinner_item);
        Log.i("scme"," FHA Step 15");
        timeCorrectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Log.i("scme"," FHA Step 16");
        timeCorrectionSpinner.setAdapter(timeCorrectionAdapter);
        Log.i("scme"," FHA Step 17");
        timeCorrectionSpinner.setOnItemSelectedListener(new TimeCorrectionSelectionListener(this));

        DPButton dpDate = (DPButton)findViewById(R.id.datePicker);
        DPButton dpTime = (DPButton)findViewById(R.id.timePicker);

        // person.month is 1-based, but the picker takes a 0-based month. For example, a stored 3
        // (March) is passed as 2.
        int day = AstroCore.person.day;
        int month = AstroCore.person.month - 1;
        int year = AstroCore.person.year;
        int hour = AstroCore.person.hour;
        int minute = AstroCore.person.minute;

        dpDate.setDate(year, month, day);
        dpTime.setTime(hour, minute);

        // Values of 3 or more leave the spinner at its initial position.
        if (AstroCore.person.timeCorrection < 3)
            timeCorrectionSpinner.setSelection(AstroCore.person.timeCorrection);

        Log.i("scme"," FHA Step 18");
        Log.i("scme","appen.lagn: " + AstroCore.getLanguage());
        // Maps the language code to a spinner position, from ENG at 0 to MAL at 6. Any other code
        // keeps the adapter's default selection.
        if(AstroCore.getLanguage().equals("ENG")) {
            languageSpinner.setSelection(0);
        } else if(AstroCore.getLanguage().equals("HIN")) {
            languageSpinner.setSelection(1);
        } else if(AstroCore.getLanguage().equals("TAM")) {
            languageSpinner.setSelection(2);
        } else if(AstroCore.getLanguage().equals("TEL")) {
            languageSpinner.setSelection(3);
        } else if(AstroCore.getLanguage().equals("MAR")) {
            languageSpinner.setSelection(4);
        } else if(AstroCore.getLanguage().equals("KAN")) {
            languageSpinner.setSelection(5);
        } else if(AstroCore.getLanguage().equals("MAL")) {
            languageSpinner.setSelection(6);
        }
        Log.i("scme"," FHA Step 19");

        prefs = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        // The value is the spinner position saved as a string by onClick. For example, "2" selects
        // position 2 again, and an empty string falls back to 1. A non-numeric value would make
        // parseInt throw here.
        String chartStyleSel = prefs.getString("HoroscopeChart","");
        if(chartStyleSel.equals(""))
            chartStyleSpinner.setSelection(1,true);
        else
            chartStyleSpinner.setSelection(Integer.parseInt(chartStyleSel));

        TitleBar titleBar = (TitleBar) findViewById(R.id.TitleBarHoroscope);
        titleBar.listener = this;

        EditText nameEdit = (EditText) findViewById(R.id.name);
        nameEdit.setText(AstroCore.person.name);
        if (AstroCore.person.gender.equals("M"))
            ((RadioButton)findViewById(R.id.radio_male)).setChecked(true);
        else
            ((RadioButton)findViewById(R.id.radio_female)).setChecked(true);

        // The submit button is kept in a field so that onResume and onBirthDataReady can restore
        // it after a request.
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // The handler is created last, once the views exist, because dispatchTouchEvent passes it
        // every touch from then on.
        touchTracker = new TouchHandler (this, this);

        // The activity is registered and the loading indicator hidden only after the whole form is
        // filled in.
        AstroCore.pushActivity(this);
        Log.i("scme"," FHA Step 21");
        AstroCore.hideLoading();
        Log.i("scme"," FHA Step 22");
        AstroCore.trackScreen("/HoroscopeDataEntry",this);

    }

    /**
     * Static, so other screens can read it. Each successful reply replaces it with the text before
     * the first '#'.
     */
    public static String horoscopeResult = "000";
    Button submitButton;
    SharedPreferences prefs;

    @Override
    protected void onResume() {

        // Going back to this screen after a request left the button disabled with "Processing..";
        // this makes it usable again.
        super.onResume();
        if (submitButton != null) {
            submitButton.setText("Continue");
            submitButton.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit:
                try{

                    boolean allOK = true;
                    // The button label can be set by the picker before the full place details
                    // arrive. So a non-empty label is needed, and then the AppState fields are
                    // checked as well.
                    String placeText = placeOfBirthButton.getText().toString().trim();
                    String nameText = ((EditText) findViewById(R.id.name)).getText().toString().trim();
                    if (!(nameText.length() > 0))
                    {
                        allOK = false;
                        Toast.makeText(this, "Please fill up your name correctly", Toast.LENGTH_LONG).show();

                    }else if (!placeText.equals("")) {

                        AstroCore.isUnlocked();
                        String place = AppState.placeName.trim();
                        // The place counts only when latitude, longitude and time zone have all
                        // been filled in as well, not just the button label.
                        if (!(place.length() > 0 && AppState.latitude.trim().length() > 0 && AppState.longitude.trim().length() > 0
                                && AppState.timeZone.trim().length() > 0)) {

                            allOK = false;
                            Toast.makeText(this, "Please provide the place of birth", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        allOK = false;
                        Toast.makeText(this, "Please provide the place of birth", Toast.LENGTH_LONG).show();

                    }

                    if (allOK) {
                        if(AstroCore.person == null) {
                            Log.i("scme","freehoroscope-onClick-personObj is null");
                        }else{
                            Log.i("scme","freehoroscope-onClick-personObj is not null");
                        }
                        // show loading
                        submitButton.setText("Processing..");
                        submitButton.setEnabled(false);
                        // The button is disabled before the task starts, so a second tap cannot
                        // send a duplicate request.
                        AvActivity.markLoadStart();
                        // The task reads the entered date, time and place from the pickers and
                        // AppState, not from the person fields updated below.
                        new HoroscopeRequestTask(this).execute();
                        DPButton dpDate = (DPButton)findViewById(R.id.datePicker);
                        DPButton dpTime = (DPButton)findViewById(R.id.timePicker);
                        Spinner timeCorrectionSpinner = (Spinner) findViewById(R.id.time_correction);

                        AstroCore.person.day = dpDate.getCalendar().get(Calendar.DAY_OF_MONTH);
                        AstroCore.person.month = dpDate.getCalendar().get(Calendar.MONTH) + 1; // jan is 0
                        AstroCore.person.year = dpDate.getCalendar().get(Calendar.YEAR);

                        AstroCore.person.hour = dpTime.getHour();
                        AstroCore.person.minute = dpTime.getMinute();

                        String tmpLatlong;

                        AstroCore.person.place = placeOfBirthButton.getText().toString();
                        // Expects the form degrees.minutes followed by a direction letter, as
                        // built by onDataRead. For example, "12.58N" gives degrees 12, then "58N"
                        // gives minutes 58 and direction "N". A longitude such as "077.35E" gives
                        // degrees 77 (parseInt drops the zero), minutes 35 and "E".
                        tmpLatlong = AppState.latitude;
                        AstroCore.person.latDegrees = Integer.parseInt(tmpLatlong.substring(0, tmpLatlong.indexOf(".")));	// extracting the degrees part of the latitude
                        tmpLatlong = tmpLatlong.substring(tmpLatlong.indexOf(".") + 1);
                        AstroCore.person.latMinutes =  Integer.valueOf(tmpLatlong.substring(0, 2));
                        AstroCore.person.latDirection = tmpLatlong.substring(2, 3);

                        tmpLatlong = AppState.longitude;
                        AstroCore.person.longDegrees = Integer.parseInt(tmpLatlong.substring(0, tmpLatlong.indexOf(".")));
                        tmpLatlong = tmpLatlong.substring(tmpLatlong.indexOf(".") + 1);
                        AstroCore.person.longMinutes = Integer.parseInt(tmpLatlong.substring(0, 2));
                        AstroCore.person.longDirection = tmpLatlong.substring(2, 3);

                        // Stores the spinner position as the correction value. onCreate selects it
                        // again only when it is below 3.
                        AstroCore.person.timeCorrection = timeCorrectionSpinner.getSelectedItemPosition();
                        Spinner spiChartStyle = (Spinner) findViewById(R.id.chart_style);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Saved as a plain integer string, which onCreate reads back with
                        // Integer.parseInt.
                        String selection = String.valueOf(spiChartStyle.getSelectedItemPosition()).trim();
                        editor.putString("HoroscopeChart",selection);
                        editor.commit();
                        AstroCore.trackEvent("continue",this);
                    }
                }catch (Exception ex) {
                    if (AppState.debugMode) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult result) {

    }

    @Override
    public final void onSwipe(final int screenIndex)
    {
        // Any open options popup is dismissed before the screen changes.
        if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
        // In ModeZ swipes do nothing. Otherwise index 3 opens RasiActivity with a left push and
        // index 4 opens Set7Activity with a right push, and other indices are ignored.
        if(!SCMainActivity.appMode.equals(AppMode.ModeZ))
        {
            switch (screenIndex)
            {
                case 3:
                    startActivity(new Intent(this, RasiActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                case 4:
                    startActivity(new Intent(this, Set7Activity.class));
                    overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                    break;
            }
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent action) {
        // touchTracker sees each event before normal dispatch, so swipes are caught even over
        // child widgets. Returning super's result means the widgets still get the event.
        touchTracker.handleTouch(action);
        return super.dispatchTouchEvent(action);
    }


    @Override
    public final void openFileChooser()
    {
        // Request code 2 marks the file chooser; onActivityResult here only acts on
        // placePickerRequestCode.
        startActivityForResult(new Intent(context,FileOpenActivity.class),2);
    }

    @Override
    public final void onDataRead(String personData) {

        AstroCore.parsePersonData(personData);
        // Rebuilds the coordinate strings in the degrees.minutes plus direction form that onClick
        // parses back. Latitude degrees are padded to 2 digits and longitude degrees to 3. For
        // example, latitude 9°5' N becomes "09.05N". The time zone uses the same hours.minutes
        // plus direction form.
        String latitude = AstroMath.zeroPad(String.valueOf(AstroCore.person.latDegrees),2)+"."+
                                AstroMath.zeroPad(String.valueOf(AstroCore.person.latMinutes),2) +
                                AstroCore.person.latDirection;
        String longitude = AstroMath.zeroPad(String.valueOf(AstroCore.person.longDegrees),3)+"."+
                                AstroMath.zeroPad(String.valueOf(AstroCore.person.longMinutes),2) +
                                AstroCore.person.longDirection;
        String timeZone = AstroMath.zeroPad(String.valueOf(AstroCore.person.tzHours),2)+"."+
                                AstroMath.zeroPad(String.valueOf(AstroCore.person.tzMinutes),2) +
                                AstroCore.person.tzDirection;

        AppState.placeName = AstroCore.person.place;
        AppState.latitude = latitude;
        AppState.longitude = longitude;
        AppState.timeZone = timeZone;

        // The chart is recalculated from the newly parsed person before the title bar time is
        // refreshed and redrawn.
        SCMainActivity.appHelper.recalculateChart();
        _titleBar.setTime();
        _titleBar.invalidate();

        int year =  AstroCore.person.year;
        int month =  AstroCore.person.month;
        int day =  AstroCore.person.day;
        int hour =  AstroCore.person.hour;
        int minute =  AstroCore.person.minute;

        DPButton dpDate = (DPButton)findViewById(R.id.datePicker);
        DPButton dpTime = (DPButton)findViewById(R.id.timePicker);

        // person.month is 1-based, and the picker is 0-based.
        dpDate.setDate(year, month - 1, day);
        dpTime.setTime(hour,minute);
        placeOfBirthButton.setText(AstroCore.person.place);

        EditText nameEdit = (EditText) findViewById(R.id.name);
        nameEdit.setText(AstroCore.person.name);
        if (AstroCore.person.gender.equals("M"))
            ((RadioButton)findViewById(R.id.radio_male)).setChecked(true);
        else
            ((RadioButton)findViewById(R.id.radio_female)).setChecked(true);

    }

    @Override
    public final void saveLastData(String data){

        // Needs AppState.recentFiles to hold at least three entries; the first three are saved
        // under LastSaved[0] to LastSaved[2].
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString("LastSaved[0]",AppState.recentFiles[0]);
        editor.putString("LastSaved[1]",AppState.recentFiles[1]);
        editor.putString("LastSaved[2]",AppState.recentFiles[2]);
        editor.commit();

        // Overwrites the single file LastData/last_data each time.
        File lastDataDir = this.getDir("LastData", MODE_PRIVATE);
        //creation of file for writing
        File lastDataFile = new File(lastDataDir,"last_data");
        // The file is replaced on each call and written with the platform default charset. If the
        // write fails, a toast is shown and the stream is still closed. If the open or close
        // fails, the outer catch shows the same toast.
        try {
            FileOutputStream writer = new FileOutputStream(lastDataFile);
            try{
                writer.write(data.getBytes());
            }catch(IOException ex){
                Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
            }
            writer.close();
        }catch (IOException ex){
            Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
        }

    }

    //region google place picker

    AutocompleteFilter placeFilter;
    int placePickerRequestCode = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
            // Only results from the place picker are handled. For RESULT_OK the label is set at
            // once, and the full place details are fetched by id asynchronously through
            // placeResultCallback. For RESULT_ERROR the status message is logged, and a cancel is
            // ignored.
            if(requestCode == placePickerRequestCode){
                if(resultCode == RESULT_OK){
                    com.google.android.gms.location.places.Place placeInfo = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this,
                            data);
                    String id = placeInfo.getId();
                    com.google.android.gms.location.places.Places.GeoDataApi
                            .getPlaceById(apiClient, id).setResultCallback(placeResultCallback);
                    placeOfBirthButton.setText(placeInfo.getName());
                }else if(resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR){
                    Log.i("test",com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this,data).getStatusMessage());
                }
            }
    }

    private String pendingText = "";

    /**
     * The callback holds a reference to this activity so it can apply the fetched place details.
     */
    private com.google.android.gms.common.api.ResultCallback placeResultCallback = new PlaceResultCallback(this);

    //endregion

    // Sends the prepared birth data to the server and opens the horoscope view on success
    static void onBirthDataReady(FreeHoroscopeActivity activity, String birthData) {
        // A null birthData, or any failure while fetching or parsing, shows a toast and restores
        // the submit button to "Continue".
        if (birthData != null) {
            String horoData;
            try {
                // Takes the first three letters of the language name and upper-cases them with the
                // English locale, so the result does not depend on the device's case rules.
                // HoroscopeView.language must have at least three characters, or substring throws
                // into the catch below.
                String languageCode = HoroscopeView.language.substring(0, 3).toUpperCase(Locale.ENGLISH);
                // Query parameters are j (the birth data, URL-encoded as UTF-8), l (the language
                // code), nc=0 and device_id. The reply is trimmed and then URL-decoded as
                // ISO-8859-1.
                String response = URLDecoder.decode(HttpHelper.fetch(SCMainActivity.buildServerUrl() + SCMainActivity.getReportUrlPath() + "?j="
                        + URLEncoder.encode(birthData, "utf-8") + "&l=" + languageCode + "&nc=0&device_id=" + AppInfo.deviceId, activity).trim(),
                        "iso-8859-1");
                // The reply is split at its first '#'. For example, "abc#xyz" gives
                // horoscopeResult "abc" and stores "xyz" as horoData. A reply with no '#' makes
                // substring(0, -1) throw, which leads to the failure toast.
                horoscopeResult = response.substring(0, response.indexOf("#"));
                SharedPreferences.Editor editor = activity.prefs.edit();
                horoData = response.substring(response.indexOf("#") + 1);
                editor.putString("horoData", horoData);
                editor.commit();
            } catch (Exception ex) {
                if (AppState.debugMode) {
                    ex.printStackTrace();
                }
                horoData = null;
            }
            // HoroscopeView opens only when horoData was stored. That view presumably reads it
            // back from the "horoData" preference.
            if (horoData != null) {
                activity.startActivity(new Intent(activity, HoroscopeView.class));
            } else {
                Toast.makeText(activity, "Unable to send horoscope request", Toast.LENGTH_LONG).show();
                activity.submitButton.setText("Continue");
                activity.submitButton.setEnabled(true);
            }
        } else {
            Toast.makeText(activity, "Unable to prepare birth data", Toast.LENGTH_LONG).show();
            activity.submitButton.setText("Continue");
            activity.submitButton.setEnabled(true);
        }
    }

}
