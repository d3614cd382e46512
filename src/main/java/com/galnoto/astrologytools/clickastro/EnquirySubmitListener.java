/*
 * Collects the user type and preferred call time from the second enquiry form's radio buttons into
 * the activity's enquiryData, then calls EnquiryNext.submitEnquiry. The button is turned off
 * first, and any exception while reading the form is printed and stops the submit.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvilia.components.TimePicker;
import com.galnoto.astrologytools.clickastro.tel.R;

final class EnquirySubmitListener implements View.OnClickListener {
    final EnquiryNext activity;

    EnquirySubmitListener(EnquiryNext activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled and dimmed to half opacity so it cannot be tapped again; nothing
        // in this listener turns it back on, even when the catch below runs.
        v.setEnabled(false);
        v.setAlpha(0.5F);

        try {
            // The radio buttons are checked in a fixed order (astrologer, teaching, business,
            // know, others) and only the first checked one sets ui_usertype; if none is checked
            // the key is left as it was.
            RadioButton radioButton = (RadioButton) activity.findViewById(R.id.astrologer);
            if(radioButton.isChecked()) {
                activity.enquiryData.put("ui_usertype", "Astrologer");
            } else {
                radioButton = (RadioButton) activity.findViewById(R.id.teaching);
                if(radioButton.isChecked()) {
                    activity.enquiryData.put("ui_usertype", "Teacher");
                } else {
                    radioButton = (RadioButton) activity.findViewById(R.id.business);
                    if(radioButton.isChecked()) {
                        activity.enquiryData.put("ui_usertype", "Business");
                    } else {
                        radioButton = (RadioButton) activity.findViewById(R.id.know);
                        if(radioButton.isChecked()) {
                            activity.enquiryData.put("ui_usertype", "Novice");
                        } else {
                            radioButton = (RadioButton) activity.findViewById(R.id.others);
                            if(radioButton.isChecked()) {
                                EditText editText = (EditText) activity.findViewById(R.id.others_txt);
                                // The free text is appended after a prefix, e.g. typing "Student"
                                // stores "Others:Student".
                                activity.enquiryData.put("ui_usertype", "Others:" + editText.getText().toString());
                            }
                        }
                    }
                }
            }

            // Reset to an empty string first, so the key is always present and holds "" when the
            // extra options are hidden or nothing is chosen.
            activity.enquiryData.put("ui_usertime", "");
            // The time choices are read only while the more_options section is visible.
            if(activity.findViewById(R.id.more_options).getVisibility() == View.VISIBLE) {
                // Each checked button overwrites the key, so if several were checked the last one
                // tested (exact) would win.
                radioButton = (RadioButton) activity.findViewById(R.id.morning);
                if(radioButton.isChecked()) {
                    activity.enquiryData.put("ui_usertime", "Morning");
                }

                radioButton = (RadioButton) activity.findViewById(R.id.Afternoon);
                if(radioButton.isChecked()) {
                    activity.enquiryData.put("ui_usertime", "Afternoon");
                }

                radioButton = (RadioButton) activity.findViewById(R.id.Evening);
                if(radioButton.isChecked()) {
                    activity.enquiryData.put("ui_usertime", "Evening");
                }

                radioButton = (RadioButton) activity.findViewById(R.id.Anytime);
                if(radioButton.isChecked()) {
                    activity.enquiryData.put("ui_usertime", "Anytime");
                }

                radioButton = (RadioButton) activity.findViewById(R.id.exact);
                if(radioButton.isChecked()) {
                    TimePicker timePicker = (TimePicker) activity.findViewById(R.id.time_txt);
                    // The exact time comes from the picker's calendar through
                    // EnquiryNext.formatTime and is stored with an "Exactly:" prefix.
                    String time = EnquiryNext.formatTime(timePicker.getCalendar());
                    activity.enquiryData.put("ui_usertime", "Exactly:" + time);
                }
            }

            EnquiryNext.submitEnquiry(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
