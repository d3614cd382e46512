/*
 * Collects contact details for a full-version enquiry and passes them to EnquiryNext as a JSON
 * string. onCreate fills the place button from AstroCore.person.place and splits that string into
 * the place, state and country fields. A place picker can replace the button text, and its results
 * are handled in onActivityResult. On submit, validateAndSubmit checks the form, builds the JSON
 * from the fields and radio buttons, starts EnquiryNext and finishes this screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galnoto.astrologytools.clickastro.tel.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryActivity extends AppCompatActivity implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    private static final LatLngBounds searchBounds = new LatLngBounds(
            new LatLng(-34.041458, 150.7901), new LatLng(-33.682247, 151.383362));

    /**
     * Filled from the comma-separated place string in onCreate and sent unchanged in the JSON.
     */
    String state, place, country;
    AutocompleteFilter placeFilter;
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    Button placeButton;
    Button submitButton;
    String placeholder = "";
    /**
     * onActivityResult compares against this code to recognise place picker results.
     */
    int placePickerRequestCode = 101;

    // validates the form fields and moves on to the next enquiry screen
    static void validateAndSubmit(EnquiryActivity activity) {
        // The checks run in order and stop at the first failure, which shows a toast and focuses
        // that field. They require a non-blank name, an email that passes isValidEmail, non-blank
        // place button text, and a mobile of at least 10 characters after trimming, so "98765
        // 4321" passes. The JSON is built only when all four pass.
        EditText nameText = (EditText) activity.findViewById(R.id.name);
        if (nameText.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(activity, "Name cannot be empty");
            nameText.requestFocus();
        } else {
            EditText emailText = (EditText) activity.findViewById(R.id.email);
            if (!isValidEmail(emailText.getText().toString())) {
                ToastHelper.showToast(activity, "Must provide a valid email ID");
                emailText.requestFocus();
            } else {
                Button placeView = (Button) activity.findViewById(R.id.place);
                if (placeView.getText().toString().trim().length() == 0) {
                    ToastHelper.showToast(activity, "Place cannot be empty");
                    placeView.requestFocus();
                } else {
                    EditText mobileText = (EditText) activity.findViewById(R.id.mobile);
                    if (mobileText.getText().toString().trim().length() < 10) {
                        ToastHelper.showToast(activity, "Must provide a valid mobile number");
                        mobileText.requestFocus();
                    } else {
                        try {
                            EditText name = (EditText) activity.findViewById(R.id.name);
                            JSONObject object = new JSONObject();
                            object.put("name", name.getText().toString());
                            object.put("email", ((EditText) activity.findViewById(R.id.email)).getText().toString());
                            // Place, state and country come from the activity's fields, not from
                            // the place button's text.
                            object.put("place", activity.place);
                            object.put("state", activity.state);
                            object.put("country", activity.country);
                            object.put("language", AppInfo.getAppName());
                            object.put("phone", ((EditText) activity.findViewById(R.id.mobile)).getText().toString());
                            object.put("data", AppInfo.data);
                            object.put("productid", "SCMELITE");
                            object.put("pageid", "BuyFullVersion");
                            object.put("ref", AstroCore.campaignSource);
                            object.put("build", "TL");
                            object.put("comment", ((EditText) activity.findViewById(R.id.tell_us)).getText().toString());
                            // The first checked option among free_time, few_days and urgent
                            // decides the message, and none checked gives an empty string.
                            object.put("ui_usercontact",
                                    ((RadioButton) activity.findViewById(R.id.free_time)).isChecked()
                                    ? "Call me. I have some free time."
                                    : ((RadioButton) activity.findViewById(R.id.few_days)).isChecked()
                                    ? "Call me in next few days."
                                    : ((RadioButton) activity.findViewById(R.id.urgent)).isChecked()
                                    ? "Call me urgently." : "");
                            // An urgent request opens EnquiryNext with showTime false, which hides
                            // its extra options there; every other choice passes true.
                            if (((RadioButton) activity.findViewById(R.id.urgent)).isChecked()) {
                                activity.openEnquiryNext(object.toString(), false);
                            } else {
                                activity.openEnquiryNext(object.toString(), true);
                            }
                            activity.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Get Full Version!");
        setSupportActionBar(toolbar);

        submitButton = (Button) findViewById(R.id.submit);

        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this).build();
        placeFilter =  new AutocompleteFilter.Builder().setTypeFilter().build();

        SharedPreferences settings = getSharedPreferences("AppSettings", MODE_PRIVATE);
        placeButton = (Button) findViewById(R.id.place);
        placeButton.setOnClickListener(new PlacePickerClickListener(this));
        String MyPlace = AstroCore.person.place;
        placeButton.setText(MyPlace);
        AppState.placeName = MyPlace;
        String[] parts;

        String PlaceString = AppState.placeName;
        // The appended " , , , " ensures split gives at least three parts, and missing parts
        // become empty after trim. For example, "Chennai" yields place "Chennai", state "" and
        // country "".
        PlaceString += " , , , ";
        parts = PlaceString.split(",");
        place = parts[0].trim();
        state = parts[1].trim();
        country = parts[2].trim();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                validateAndSubmit(EnquiryActivity.this);
            }
        });
    }

    public static boolean isValidEmail(String email)
    {
        // The address is copied to PurchaseDialog.email before validation, so an invalid entry is
        // stored there too.
        PurchaseDialog.email = email;

        if(email.trim().equals(""))
            return false;
        else
            return email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    }

    final void openEnquiryNext(String purchaseData, boolean showTime) {
        Intent intent = new Intent(this, EnquiryNext.class);
        intent.putExtra("data", purchaseData);
        // EnquiryNext reads this flag.
        intent.putExtra("showTime", showTime);
        startActivity(intent);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == placePickerRequestCode) {
            if (resultCode == RESULT_OK) {
                com.google.android.gms.location.places.Place place =
                        com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
                String placeID = place.getId();
                // Fetches full details for the picked place by its ID, and the reply goes to
                // placeResultCallback. The button shows the name straight away, without waiting
                // for that reply.
                com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(apiClient, placeID).setResultCallback(placeResultCallback);

                placeButton.setText(place.getName());
            }
            else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
                // An error result only logs its status message.
                Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data).getStatusMessage());
            }
        }
    }

    /**
     * Created when the activity object is constructed, and holds a reference to it.
     */
    private com.google.android.gms.common.api.ResultCallback placeResultCallback = new PlaceResultCallback(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel event is sent after the default back handling has run.
        AstroCore.trackEvent("Enquiry_Camceled", this);
    }
}
