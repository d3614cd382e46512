/*
 * The second enquiry step reads the JSON built by EnquiryActivity and asks who the enquiry is for
 * and when to call. It adds those answers to the JSON and hands it to EnquiryUploadTask. The "who"
 * and "best time" radio groups enable the others text field and the time picker only while their
 * matching option is checked. If the incoming JSON fails to parse, enquiryData stays null and
 * submitting does nothing. Back asks for confirmation before closing.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvilia.components.TimePicker;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryNext extends AppCompatActivity {

    RadioGroup bestTimeGroup, whoGroup;
    EditText othersText;
    TimePicker timePicker;
    /**
     * Null when the data extra could not be parsed, and both submit paths check it first.
     */
    JSONObject enquiryData;
    Button submitButton;

    static String formatTime(Calendar calendar) {
        // Uses a 12-hour clock with an AM/PM marker in the default locale, so 14:05 formats as
        // "02:05 PM".
        return new SimpleDateFormat("hh:mm a").format(calendar.getTime());
    }

    static void submitEnquiry(EnquiryNext next) {
        if (next.enquiryData != null) {
            AstroCore.trackEvent("Enquiry_Submit", next);
            // The upload is started and the screen closes at once, without waiting for its
            // outcome.
            new EnquiryUploadTask(next).execute();
            next.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry_next);
        whoGroup = (RadioGroup) findViewById(R.id.who);
        othersText = (EditText) findViewById(R.id.others_txt);
        // The text field and the time picker start disabled and are enabled by their radio group
        // listeners below.
        othersText.setEnabled(false);
        bestTimeGroup = (RadioGroup) findViewById(R.id.best_time);
        timePicker = (TimePicker) findViewById(R.id.time_txt);
        timePicker.setEnabled(false);
        submitButton = (Button) findViewById(R.id.submit);

        // A missing extra counts as true, so the time options stay visible.
        boolean showTime = getIntent().getBooleanExtra("showTime", true);

        if (!showTime) {
            View moreOptionsLayout = findViewById(R.id.more_options);
            moreOptionsLayout.setVisibility(View.GONE);
        }

        try {
            // Unparseable data throws a JSONException here, which leaves enquiryData null.
            enquiryData = new JSONObject(getIntent().getStringExtra("data"));
            Log.e("JDATA", enquiryData.toString());
        } catch (JSONException e) {
            enquiryData = null;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        whoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch(checkedId) {
                        case R.id.others:
                            othersText.setEnabled(true);
                            othersText.requestFocus();
                            break;
                        default:
                            // Leaving the others option clears and disables the text, so earlier
                            // text is not sent.
                            othersText.setText("");
                            othersText.setEnabled(false);
                            break;
                    }
            }
        });

        bestTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.time:
                        timePicker.setEnabled(true);
                        timePicker.requestFocus();
                        break;
                    default:
                        // The picker keeps its value while disabled, and it is read only when the
                        // time option is checked.
                        timePicker.setEnabled(false);
                        break;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enquiryData != null) {
                    int checkedId = whoGroup.getCheckedRadioButtonId();
                    // The checked button's label text is sent as who.
                    String who = ((RadioButton)whoGroup.findViewById(checkedId)).getText().toString();
                    String whoRel = "";
                    boolean isOthers = checkedId == R.id.others;
                    if (isOthers) {
                        // whoName is filled only for the others option and is empty otherwise.
                        whoRel = othersText.getText().toString();
                    }

                    try {
                        checkedId = bestTimeGroup.getCheckedRadioButtonId();
                        String bestTime = ((RadioButton)bestTimeGroup.findViewById(checkedId)).getText().toString();
                        String bestTimeVal = "";
                        if (checkedId == R.id.time) {
                            Calendar cal = Calendar.getInstance();
                            // Only hour and minute are changed on the current moment, and
                            // formatTime prints nothing but hour, minute and marker.
                            cal.set(Calendar.HOUR_OF_DAY, timePicker.getHourOfDay());
                            cal.set(Calendar.MINUTE, timePicker.getMinute());
                            bestTimeVal = formatTime(cal);
                        }
                        enquiryData.put("who", who);
                        enquiryData.put("whoName", whoRel);
                        // Only the label text before its first space is sent, so a label "Morning
                        // hours" gives "Morning".
                        enquiryData.put("best_time", bestTime.substring(0, bestTime.indexOf(" ")));
                        enquiryData.put("best_time_val", bestTimeVal);
                        submitEnquiry(EnquiryNext.this);
                    } catch (JSONException e) {

                    }

                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice) {

                // Only Continue finishes the screen, and Cancel just dismisses the dialog.
                switch (choice) {
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                }
            }
        };
        new AlertDialog.Builder(this).setMessage(getString(R.string.enquiry_exit_dlg)).setPositiveButton("Continue", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }

    static void showMessage(EnquiryNext next, String message) {
        try {
            // Exceptions from showing the toast are printed and not rethrown.
            ToastHelper.showToast(next, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
