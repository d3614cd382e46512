/*
 * Collects birth details for a boy and a girl (name, date, time, place and time correction), plus
 * a region and a language, and turns them into the JSON request for a compatibility report. The
 * place buttons open the Places picker. onActivityResult then looks up the chosen place and hands
 * it to a result callback that writes coordinates into requestJson, and buildRequestJson later
 * adds the remaining fields to that same object. The small listener classes hold this fragment and
 * read and write its package-private fields directly. Facebook and AdMob interstitials are also
 * loaded here, and adStage tracks how far their display sequence has got.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.selvilia.components.DPButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as listener for the region spinner, for the Facebook interstitial and for
 * Google API client connection failures.
 */
public final class CompatibilityFragment extends Fragment implements
        AdapterView.OnItemSelectedListener, com.facebook.ads.InterstitialAdListener,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so the chosen region outlives this fragment; it holds the region spinner's 0-based
     * position and is set only in onItemSelected.
     */
    public static int selectedRegion;
    public static String cachedJsonInput = "";
    public static String cachedRegionText = "";
    public static String cachedTimeText = "";

    private static final LatLngBounds SYDNEY_BOUNDS = new LatLngBounds(
            new LatLng(-34.041458, 150.7901), new LatLng(-33.682247, 151.383362)
    );
    /**
     * When true, the show() calls in SubmitClickListener and InterstitialLoadListener are skipped,
     * while ads still load.
     */
    public static boolean adSuppressed = false;
    Spinner regionSpinner;
    private CompatibilityReportDialog reportDialog;
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    DPButton girlTimeButton;
    DPButton boyTimeButton;
    Button continueButton;

    DPButton girlDobButton;
    DPButton boyDobButton;

    EditText boyNameField;

    EditText girlNameField;

    SharedPreferences appPreferences;
    AutocompleteFilter placeFilter;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    Spinner languageSpinner;
    Spinner girlTimeCorrectionSpinner;
    Spinner boyTimeCorrectionSpinner;
    /**
     * Sent as GCorrection and BCorrection by buildRequestJson; both start at 0.
     */
    int girlCorrection;
    int boyCorrection;
    Button girlPlaceButton;
    Button boyPlaceButton;
    String girlPlaceAddress = "";
    String boyPlaceAddress = "";

    boolean adLoaded = false;
    boolean inputValid = true;

    /**
     * Set to false by the place text watchers whenever the matching place button's text changes.
     */
    Boolean boyPlaceConfirmed = false;
    Boolean girlPlaceConfirmed = false;
    /**
     * One callback per person, reused for every lookup; each writes its own G- or B-prefixed keys
     * into requestJson.
     */
    private com.google.android.gms.common.api.ResultCallback girlPlaceCallback = new GirlPlaceResultCallback(this);
    private com.google.android.gms.common.api.ResultCallback boyPlaceCallback = new BoyPlaceResultCallback(this);
    /**
     * These request codes let onActivityResult tell the boy's picker result from the girl's, so
     * the two must differ.
     */
    int boyPlaceRequestCode = 101;
    int girlPlaceRequestCode = 102;
    /**
     * Interstitial progress: 0 until a Facebook ad is shown from submit, 1 after the first
     * Facebook ad, and 2 once a second ad (Facebook, or AdMob on close) has been shown. At 2,
     * neither submit nor the AdMob close handler shows any more.
     */
    int adStage = 0;


    // variables for json
    JSONObject requestJson = new JSONObject();

    public CompatibilityFragment() {

    }

    /**
     * Binds the views, builds the Places client and filter, wires the listeners and spinners,
     * picks the spinner defaults from AstroCore's language, and starts loading interstitials
     * unless ads were removed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_compatibility, container, false);

        // The views are looked up again each time the view is created, and the listener classes
        // read these fields later.
        girlNameField = (EditText) rootView.findViewById(R.id.girl_name);
        boyNameField = (EditText) rootView.findViewById(R.id.boy_name);
        girlDobButton = (DPButton) rootView.findViewById(R.id.girl_dob);
        boyDobButton = (DPButton) rootView.findViewById(R.id.boy_dob);
        girlTimeButton = (DPButton) rootView.findViewById(R.id.girl_time);
        boyTimeButton = (DPButton) rootView.findViewById(R.id.boy_time);
        continueButton = (Button) rootView.findViewById(R.id.btnContinue);

        appPreferences = getActivity().getSharedPreferences(
                "AppSettings", Context.MODE_PRIVATE);
        reportDialog = new CompatibilityReportDialog(getActivity());

        // Built once: the activity already manages the client when this view is made again.
        if (googleApiClient == null)
            googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(
                    getActivity())
                    .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                    .addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API)
                    .enableAutoManage(getActivity(), this)
                    .build();

        // Build the autocomplete filter used by the place picker.
        placeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter()
                .build();


        girlPlaceButton = (Button) rootView
                .findViewById(R.id.girl_place);
        boyPlaceButton = (Button) rootView
                .findViewById(R.id.boy_place);

        // Each place button launches the picker with its own request code through its own click
        // listener.
        girlPlaceButton.setOnClickListener(new GirlPlaceClickListener(this));
        boyPlaceButton.setOnClickListener(new BoyPlaceClickListener(this));


        // time buttons use picker type 1
        boyTimeButton.setType(1);
        girlTimeButton.setType(1);

        boyTimeCorrectionSpinner = (Spinner) rootView
                .findViewById(R.id.boy_time_correction);
        girlTimeCorrectionSpinner = (Spinner) rootView
                .findViewById(R.id.girl_time_correction);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getActivity(),
                        R.array.time_correction,
                        android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        boyTimeCorrectionSpinner.setAdapter(adapter);
        // Both correction spinners share one adapter over the time_correction array, and each has
        // its own listener.
        girlTimeCorrectionSpinner.setAdapter(adapter);
        boyTimeCorrectionSpinner
                .setOnItemSelectedListener(new BoyTimeCorrectionListener(this));
        girlTimeCorrectionSpinner
                .setOnItemSelectedListener(new GirlTimeCorrectionListener(this));

        continueButton.setOnClickListener(new SubmitClickListener(this));

        regionSpinner = (Spinner) rootView
                .findViewById(R.id.spnRegion);
        // The variable is reused for a new adapter; the correction spinners keep the adapter
        // already given to them.
        adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.region_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(adapter);
        // The fragment itself is the listener, so onItemSelected records the region position.
        regionSpinner.setOnItemSelectedListener(this);

        // The default region follows the app language: position 2 for ENG, HIN and MAR, 1 for TAM,
        // TEL and KAN, and 0 for MAL. Any other language keeps the spinner's initial item.
        if (AstroCore.getLanguage().equals("ENG") || AstroCore.getLanguage().equals(
                "HIN") || AstroCore.getLanguage().equals("MAR")) {
            regionSpinner.setSelection(2);
        } else if (AstroCore.getLanguage().equals("TAM") || AstroCore.getLanguage().equals("TEL") || AstroCore.getLanguage().equals("KAN")) {
            regionSpinner.setSelection(1);
        } else if (AstroCore.getLanguage().equals("MAL")) {
            regionSpinner.setSelection(0);
        }

        adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.languages, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner = (Spinner) rootView
                .findViewById(R.id.language);

        languageSpinner.setAdapter(adapter);
        languageSpinner
                .setOnItemSelectedListener(new LanguageItemSelectedListener(this));

        // Positions 0 to 6 follow the order ENG, HIN, TAM, TEL, MAR, KAN, MAL, matched against the
        // languages array. The selection listener copies the chosen item text into
        // HoroscopeView.language.
        if (AstroCore.getLanguage().equals("ENG")) {
            languageSpinner.setSelection(0);
        } else if (AstroCore.getLanguage().equals("HIN")) {
            languageSpinner.setSelection(1);
        } else if (AstroCore.getLanguage().equals("TAM")) {
            languageSpinner.setSelection(2);
        } else if (AstroCore.getLanguage().equals("TEL")) {
            languageSpinner.setSelection(3);
        } else if (AstroCore.getLanguage().equals("MAR")) {
            languageSpinner.setSelection(4);
        } else if (AstroCore.getLanguage().equals("KAN")) {
            languageSpinner.setSelection(5);
        } else if (AstroCore.getLanguage().equals("MAL")) {
            languageSpinner.setSelection(6);
        }

        {
            // text watchers attached with text box
            girlPlaceButton.addTextChangedListener(new GirlPlaceTextWatcher(this));

            boyPlaceButton.addTextChangedListener(new BoyPlaceTextWatcher(this));


            // Both networks load only when ads are not removed; otherwise both ad fields stay
            // null, which the null checks in SubmitClickListener allow for.
            if (!AppInfo.adsRemoved) {
                //Facebook Ads
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), getString(R.string.facebook_inter_mrg_first));
                // The fragment is the Facebook listener, so dismissing or clicking this ad calls
                // showSecondInterstitial.
                facebookInterstitialAd.setAdListener(CompatibilityFragment.this);
                // load ad on background
                facebookInterstitialAd.loadAd();

                //Admob interstitial
                interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
                interstitialAd.setAdUnitId(getString(R.string.admob_ad_interstitial_match_id));
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                // Its onAdClosed reloads this AdMob ad and may show it once more.
                interstitialAd.setAdListener(new InterstitialLoadListener(this));
            }
        }
        return rootView;
    }

    /**
     * Replaces facebookInterstitialAd with a new ad on the second placement id and starts loading
     * it. Nothing is shown here; a later submit shows it once it has loaded.
     */
    private void showSecondInterstitial() {
        //Facebook Ads
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), getString(R.string.facebook_inter_mrg_second));
        facebookInterstitialAd.setAdListener(CompatibilityFragment.this);
        // load ad on background
        facebookInterstitialAd.loadAd();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The position is read from regionSpinner itself, which is the only spinner that reports
        // to this listener.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.spnRegion) {
            selectedRegion = regionSpinner.getSelectedItemPosition();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Builds the JSON request from the entered birth details.
    String buildRequestJson() {
        // Stays null when a date or time fails to parse or a put fails, and SubmitClickListener
        // then sends nothing. The coordinate keys from the place callbacks are already in
        // requestJson, so serializing covers both sets of fields.
        String jsonString = null;
        try {
            // Date text and time text joined by a space must match this pattern, e.g. "05 March
            // 1990 7:45 PM". The English locale lets month names parse whatever the device locale
            // is.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd MMMM yyyy h:mm a", Locale.ENGLISH);
            Date boyDateTime = dateFormat.parse(boyDobButton.getText()
                    .toString()
                    + " " + boyTimeButton.getText().toString());
            Calendar boyChart = Calendar.getInstance();
            boyChart.setTime(boyDateTime);
            int boyDay = boyChart.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is 0-based, so March (2) becomes 3; HOUR_OF_DAY is 24-hour, so 7:45
            // PM gives 19 and 45.
            int boyMnth = boyChart.get(Calendar.MONTH) + 1;
            int boyYr = boyChart.get(Calendar.YEAR);
            int boyHr = boyChart.get(Calendar.HOUR_OF_DAY);
            int boyMin = boyChart.get(Calendar.MINUTE);

            Date girlDateTime = dateFormat.parse(girlDobButton.getText()
                    .toString()
                    + " " + girlTimeButton.getText().toString());
            Calendar girlChart = Calendar.getInstance();
            girlChart.setTime(girlDateTime);

            int girlDay = girlChart.get(Calendar.DAY_OF_MONTH);
            int girlMnth = girlChart.get(Calendar.MONTH) + 1;
            int girlYr = girlChart.get(Calendar.YEAR);
            int girlHr = girlChart.get(Calendar.HOUR_OF_DAY);
            int girlMin = girlChart.get(Calendar.MINUTE);


            // The first three characters of the selected language item, upper-cased with English
            // rules; an item "Tamil" would give "TAM".
            String language = HoroscopeView.language
                    .substring(0, 3).toUpperCase(Locale.ENGLISH);
            requestJson.put("language", language);
            // The region is sent 1-based, so spinner position 0 becomes poruthamType 1.
            requestJson.put("poruthamType", regionSpinner.getSelectedItemPosition() + 1);

            requestJson.put("BBirthday", boyDay);
            requestJson.put("BBirthMonth", boyMnth);
            requestJson.put("BBirthYear", boyYr);
            requestJson.put("BBirthHour", boyHr);
            requestJson.put("BBirthMinute", boyMin);
            // This is the place name that onActivityResult wrote into the button, not the
            // coordinates.
            requestJson.put("BBirthPlace", boyPlaceButton.getText().toString());
            requestJson.put("BCorrection", boyCorrection);
            requestJson.put("BName", boyNameField.getText().toString());


            requestJson.put("GBirthday", girlDay);
            requestJson.put("GBirthMonth", girlMnth);
            requestJson.put("GBirthYear", girlYr);
            requestJson.put("GBirthHour", girlHr);
            requestJson.put("GBirthMinute", girlMin);
            requestJson.put("GBirthPlace", girlPlaceButton.getText().toString());
            requestJson.put("GCorrection", girlCorrection);
            requestJson.put("GName", girlNameField.getText().toString());

            System.out.print("Json>>>>" + requestJson);
            jsonString = requestJson.toString();


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return jsonString;
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Handles picker results for both people. On success it shows the place name at once and asks
     * the Places API for the full place by id, and the matching callback fills in coordinates
     * later. On RESULT_ERROR it only logs the status, and a cancelled picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == girlPlaceRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                com.google.android.gms.location.places.Place placeSelected =
                        com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), data);
                String id = placeSelected.getId();
                // Uses the auto-managed client from onCreateView; girlPlaceCallback receives the
                // resulting PlaceBuffer.
                com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(googleApiClient, id)
                        .setResultCallback(girlPlaceCallback);
                // Setting the name fires GirlPlaceTextWatcher, which clears girlPlaceConfirmed.
                girlPlaceButton.setText(placeSelected.getName());
            } else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
                // place picker reported an error
                Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());
            }
        } else if (requestCode == boyPlaceRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                com.google.android.gms.location.places.Place placeSelected =
                        com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), data);
                String id = placeSelected.getId();
                com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(googleApiClient, id)
                        .setResultCallback(boyPlaceCallback);
                // Setting the name fires BoyPlaceTextWatcher, which clears boyPlaceConfirmed.
                boyPlaceButton.setText(placeSelected.getName());
            } else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
                // place picker reported an error
                Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());
            }
        }
    }


    //FB
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    /**
     * Closing a Facebook ad immediately starts loading the second placement into the same field.
     */
    @Override
    public void onInterstitialDismissed() {
        showSecondInterstitial();
    }

    @Override
    public void onError(com.facebook.ads.AdError adError) {
        Log.e("FANI", adError.getErrorCode() + ":" + adError.getErrorMessage());
    }

    /**
     * A click also swaps in the second placement, the same as a dismissal.
     */
    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        showSecondInterstitial();
    }

}
