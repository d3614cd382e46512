package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.os.AsyncTask;

import av.engine.model.AstroMath;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Puts a picked place's name, latitude ("DD.MMN"), longitude ("DDD.MME") and time zone ("HH.MME",
 * E ahead of UTC) into AppState. The values are set in onPreExecute, which runs inside execute(),
 * because the callers read AppState right after execute() returns.
 */
final class PlaceCoordinatesTask extends AsyncTask<Void, Void, Void> {
	final com.google.android.gms.location.places.Place place;

	PlaceCoordinatesTask(com.google.android.gms.location.places.Place place, Context context) {
		this.place = place;
	}

	@Override
	protected final void onPreExecute() {
		double lat = place.getLatLng().latitude;
		double lng = place.getLatLng().longitude;
		AppState.placeName = place.getName().toString();
		AppState.latitude = format(lat, "%02d.%02d%s", "N", "S");
		AppState.longitude = format(lng, "%03d.%02d%s", "E", "W");
		// The picker gives no time zone: it is taken from the place list when the name is in it,
		// else the longitude's mean solar offset rounded to the nearest half hour (15 degrees an
		// hour).
		String zone = listedZone(AppState.placeName);
		// For longitude 80.0, 80 / 7.5 = 10.67 rounds to 11, which gives 5.5 hours, printed
		// "05.30E".
		AppState.timeZone = zone != null ? zone
				: format(Math.round(lng / 7.5) / 2.0, "%02d.%02d%s", "E", "W");
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return null;
	}

	// Degrees as whole degrees and minutes in the given width, then the direction letter.
	private static String format(double value, String pattern, String plus, String minus) {
		// Total minutes are rounded first so 60 carries into the degree: 12.9999 gives 780
		// minutes, printed "13.00N".
		long minutes = Math.round(Math.abs(value) * 60);
		return String.format(Locale.US, pattern, minutes / 60, minutes % 60, value < 0 ? minus : plus);
	}

	/**
	 * The zone of the place in /av/RC/Place/<first letter>.dat, whose lines are
	 * "name,zone,longitude,latitude,"; null when the name is not listed.
	 */
	private String listedZone(String name) {
		// The lookup uses the trimmed, upper-cased name, and its first letter picks the file; a
		// blank name gives null.
		String key = name.trim().toUpperCase();
		if (key.length() == 0)
			return null;
		InputStream in = getClass().getResourceAsStream("/av/RC/Place/" + key.substring(0, 1) + ".dat");
		if (in == null)
			return null;
		InputStreamReader reader = new InputStreamReader(in);
		String zone = null;
		String line;
		// Reading stops at the first matching line; lines with fewer than two fields are skipped.
		while (zone == null && (line = AstroMath.readLine(reader)) != null) {
			String[] fields = line.split(",");
			if (fields.length > 1 && fields[0].trim().toUpperCase().equals(key))
				zone = fields[1].trim().toUpperCase();
		}
		try {
			reader.close();
		} catch (IOException e) {
		}
		return zone;
	}
}
