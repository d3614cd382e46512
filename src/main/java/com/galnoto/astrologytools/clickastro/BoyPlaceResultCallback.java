package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import org.json.JSONException;

final class BoyPlaceResultCallback implements com.google.android.gms.common.api.aa {
    final CompatibilityFragment compatibilityFragment;

    BoyPlaceResultCallback(CompatibilityFragment compatibilityFragment) {
        this.compatibilityFragment = compatibilityFragment;
    }


    /**
     * Same as the girl callback, but writes the B-prefixed keys; it also reads AppState right
     * after starting the task.
     */
    @Override
    public final void a(com.google.android.gms.common.api.z places) {
        com.google.android.gms.location.places.e placeBuffer = (com.google.android.gms.location.places.e) places;
        if (!placeBuffer.b().c()) {
            // Request did not complete successfully
            Log.e("ttt", "Place query did not complete. Error: " + placeBuffer.b().toString());
            placeBuffer.a();
            return;
        }
        // Get the Place object from the buffer.
        final com.google.android.gms.location.places.d place = placeBuffer.b(0);

        PlaceCoordinatesTask placecoordinates = new PlaceCoordinatesTask(place, compatibilityFragment.getActivity());
        placecoordinates.execute();

        String lati = AppState.latitude;
        String longi = AppState.longitude;
        String timez = AppState.timeZone;

        try {

            // Uses the same fixed string positions as the girl callback, so the same format rules
            // and uncaught exceptions apply.
            compatibilityFragment.requestJson.put("BLatDegree", Integer.parseInt(lati.substring(0, 2)));
            compatibilityFragment.requestJson.put("BLatMinute", Integer.valueOf(lati.substring(3, 5)));
            compatibilityFragment.requestJson.put("BLatDir", lati.substring(5).trim());
            compatibilityFragment.requestJson.put("BLongDegree", Integer.parseInt(longi.substring(0, 3)));
            compatibilityFragment.requestJson.put("BLongMinute", Integer.parseInt(longi.substring(4, 6)));
            compatibilityFragment.requestJson.put("BLongDir", longi.substring(6).trim());
            compatibilityFragment.requestJson.put("BTZHour", Integer.valueOf(timez.substring(0, 2)));
            compatibilityFragment.requestJson.put("BTZMinute", Integer.valueOf(timez.substring(3, 5)));
            compatibilityFragment.requestJson.put("BTZDir", timez.substring(5).trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        placeBuffer.a();
    }

}
