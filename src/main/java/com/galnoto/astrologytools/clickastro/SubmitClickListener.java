/*
 * Validates the compatibility form when continue is tapped and, if every field is filled, starts
 * the result screen with the encoded request, then tries to show an interstitial. Checks run for
 * the boy first, then the girl, each in the order name, date, time, place, and only the first
 * failing field gets an error. Unset date, time and place buttons are recognized by their
 * placeholder text. On a valid form the ad step runs even without a connection, but not when the
 * request could not be built.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SubmitClickListener implements View.OnClickListener {
    final CompatibilityFragment compatibilityFragment;

    SubmitClickListener(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }

    @Override
    public final void onClick(View view) {

        // All eight errors are cleared first, so only the field that fails this time is marked.
        compatibilityFragment.boyNameField.setError(null);
        compatibilityFragment.boyDobButton.setError(null);
        compatibilityFragment.boyTimeButton.setError(null);
        compatibilityFragment.boyPlaceButton.setError(null);
        compatibilityFragment.girlNameField.setError(null);
        compatibilityFragment.girlDobButton.setError(null);
        compatibilityFragment.girlTimeButton.setError(null);
        compatibilityFragment.girlPlaceButton.setError(null);

        // A name fails only when empty. Date and place fail while their button still shows the
        // placeholder label, and time is compared ignoring case.
        if (compatibilityFragment.boyNameField.getText().length() <= 0) {
            compatibilityFragment.boyNameField.setError("Enter name");

        } else if (compatibilityFragment.boyDobButton.getText()
                .toString().equals("Date of birth")) {
            compatibilityFragment.boyDobButton.setError("Date of birth required");

            // Buttons are made focusable first, because requestFocus does nothing on a view that
            // cannot take focus.
            compatibilityFragment.boyDobButton.setFocusable(true);
            compatibilityFragment.boyDobButton.setFocusableInTouchMode(true);
            compatibilityFragment.boyDobButton.requestFocus();

        } else if (compatibilityFragment.boyTimeButton.getText().toString()
                .equalsIgnoreCase("Time of birth")) {
            compatibilityFragment.boyTimeButton.setError("Time of birth required");

            compatibilityFragment.boyTimeButton.setFocusable(true);
            compatibilityFragment.boyTimeButton.setFocusableInTouchMode(true);
            compatibilityFragment.boyTimeButton.requestFocus();

        } else if (compatibilityFragment.boyPlaceButton.getText()
                .toString().equals("Place of birth")) {
            compatibilityFragment.boyPlaceButton.setError("Select place");

        } else if (compatibilityFragment.girlNameField.getText().length() <= 0) {
            compatibilityFragment.girlNameField.setError("Enter name");

        } else if (compatibilityFragment.girlDobButton.getText()
                .toString().equals("Date of birth")) {
            compatibilityFragment.girlDobButton.setError("Date of birth required");
            compatibilityFragment.girlDobButton.setFocusable(true);
            compatibilityFragment.girlDobButton.setFocusableInTouchMode(true);
            compatibilityFragment.girlDobButton.requestFocus();

        } else if (compatibilityFragment.girlTimeButton.getText()
                .toString().equalsIgnoreCase("Time of birth")) {
            compatibilityFragment.girlTimeButton.setError("Time of birth required");
            compatibilityFragment.girlTimeButton.setFocusable(true);
            compatibilityFragment.girlTimeButton.setFocusableInTouchMode(true);
            compatibilityFragment.girlTimeButton.requestFocus();

        } else if (compatibilityFragment.girlPlaceButton.getText()
                .toString().equals("Place of birth")) {
            compatibilityFragment.girlPlaceButton.setError("Select place");

        } else {

            // When offline, a snackbar appears and no screen opens, but the ad block below still
            // runs.
            if (NetworkUtils.isConnected(compatibilityFragment.getActivity())) {
                // Null when the entered data cannot be read: then no report is asked for.
                String reportParams = compatibilityFragment.buildRequestJson();
                if (reportParams == null) {
                    return;
                }
                // These parameters are appended after encoding so they stay plain query syntax;
                // app_id is left empty.
                String baseParams = "&device_id=" + AppInfo.deviceId
                        + "&build=TL&app_id=";
                Intent i = new Intent(
                        compatibilityFragment.getActivity(),
                        TabviewCompatibilityResult.class);
                try {
                    // The JSON is URL-encoded as UTF-8 so it can sit in the query string that
                    // ReportLoadTask builds from this extra. If encoding throws, the screen starts
                    // without an input extra.
                    i.putExtra("input",
                            URLEncoder.encode(reportParams, "utf-8")
                                    + baseParams);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }
                // The region goes as its 0-based position in string form, while poruthamType in
                // the JSON is 1-based.
                i.putExtra("region", compatibilityFragment.regionSpinner
                        .getSelectedItemPosition() + "");
                compatibilityFragment.startActivity(i);
            } else {
                Snackbar.make(view,
                        "No internet connection!").show();
            }

            //Facebook Interstitial Ad
            if (compatibilityFragment.adStage == 0 && compatibilityFragment.facebookInterstitialAd != null && compatibilityFragment.facebookInterstitialAd.isAdLoaded()) {
                // The first submit with a loaded Facebook ad shows it and moves to stage 1.
                // Dismissing or clicking that ad makes the fragment load the second placement into
                // the same field.
                if (!CompatibilityFragment.adSuppressed) {
                    compatibilityFragment.facebookInterstitialAd.show();
                    compatibilityFragment.adStage = 1;
                }
            } else if (compatibilityFragment.adStage == 1 && compatibilityFragment.facebookInterstitialAd != null && compatibilityFragment.facebookInterstitialAd.isAdLoaded()) {
                // A later submit shows the second Facebook ad once it has loaded, which ends at
                // stage 2.
                if (!CompatibilityFragment.adSuppressed) {
                    compatibilityFragment.facebookInterstitialAd.show();
                    compatibilityFragment.adStage = 2;
                }
            } else if (compatibilityFragment.adStage == 0) {
                // The AdMob fallback runs only at stage 0 when no Facebook ad is ready. adStage is
                // left unchanged here, so the AdMob close handler can still show one more ad and
                // set stage 2.
                if (compatibilityFragment.interstitialAd != null && compatibilityFragment.interstitialAd.isLoaded()) {
                    if (!CompatibilityFragment.adSuppressed) {
                        compatibilityFragment.interstitialAd.show();
                    }
                } else {
                    System.out.println("srry.. Google ad not loaded.......");
                    if (compatibilityFragment.interstitialAd != null && compatibilityFragment.interstitialAd.isLoaded()) {
                        if (!CompatibilityFragment.adSuppressed) {
                            compatibilityFragment.interstitialAd.show();
                        }
                    }
                }
            }
        }
    }
}
