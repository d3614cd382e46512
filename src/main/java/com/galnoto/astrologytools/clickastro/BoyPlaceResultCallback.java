/*
 * Takes the Places lookup that onActivityResult starts for the boy's chosen place and writes his
 * latitude, longitude and time zone into the fragment's shared requestJson under B-prefixed keys.
 * It starts PlaceCoordinatesTask for the place, then reads the AppState strings and cuts each one
 * at fixed positions into number and direction parts. buildRequestJson later adds the birth fields
 * to the same object and serializes it.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import org.json.JSONException;

final class BoyPlaceResultCallback implements com.google.android.gms.common.api.ResultCallback {
    final CompatibilityFragment compatibilityFragment;

    BoyPlaceResultCallback(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }


    @Override
    public final void onResult(com.google.android.gms.common.api.Result places) {
        com.google.android.gms.location.places.PlaceBuffer placeBuffer = (com.google.android.gms.location.places.PlaceBuffer) places;
        // A failed lookup only logs and releases the buffer, so any B coordinate keys already in
        // requestJson stay as they were.
        if (!placeBuffer.getStatus().isSuccess()) {
            // Request did not complete successfully
            Log.e("ttt", "Place query did not complete. Error: " + placeBuffer.getStatus().toString());
            placeBuffer.release();
            return;
        }
        // Get the Place object from the buffer.
        final com.google.android.gms.location.places.Place place = placeBuffer.get(0);

        PlaceCoordinatesTask placecoordinates = new PlaceCoordinatesTask(place, compatibilityFragment.getActivity());
        placecoordinates.execute();

        String lati = AppState.latitude;
        String longi = AppState.longitude;
        String timez = AppState.timeZone;

        try {

            // Latitude is cut by position: "12:58 N" gives degree 12 from [0,2), minute 58 from
            // [3,5) and "N" from the trimmed rest.
            compatibilityFragment.requestJson.put("BLatDegree", Integer.parseInt(lati.substring(0, 2)));
            compatibilityFragment.requestJson.put("BLatMinute", Integer.valueOf(lati.substring(3, 5)));
            compatibilityFragment.requestJson.put("BLatDir", lati.substring(5).trim());
            // Longitude has a three-digit degree, so each cut moves one place to the right:
            // "077:35 E" gives 77, 35 and "E".
            compatibilityFragment.requestJson.put("BLongDegree", Integer.parseInt(longi.substring(0, 3)));
            compatibilityFragment.requestJson.put("BLongMinute", Integer.parseInt(longi.substring(4, 6)));
            compatibilityFragment.requestJson.put("BLongDir", longi.substring(6).trim());
            // The time zone has the same layout as latitude: "05:30 E" gives hour 5, minute 30 and
            // "E".
            compatibilityFragment.requestJson.put("BTZHour", Integer.valueOf(timez.substring(0, 2)));
            compatibilityFragment.requestJson.put("BTZMinute", Integer.valueOf(timez.substring(3, 5)));
            compatibilityFragment.requestJson.put("BTZDir", timez.substring(5).trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        placeBuffer.release();
    }

}
