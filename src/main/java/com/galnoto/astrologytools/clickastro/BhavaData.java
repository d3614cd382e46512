package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

/**
 * The bhavas of the chart in AstroCore, equal or Sripathy by the BhavaType setting: values[1..11]
 * is the sign each body is drawn in on the bhava chart (bhava n drawn in the nth sign from the
 * lagna), and rows the start, madhya and end of each bhava.
 */
final class BhavaData {

	int[] values = new int[12];
	String heading;
	String[] headers;
	String[][] rows = new String[12][4];

	BhavaData() {
		double ayanamsa = AstroCore.chartResult[0];
		double lagna = AstroCore.chartResult[10];
		boolean sripathy = "1".equals(AstroCore.bhavaType);
		// Sidereal madhya and start of bhava 1 to 12; start[13] closes bhava 12.
		double[] madhya = new double[13], start = new double[14];

		for (int i = 1; i <= 12; i++) {
			if (sripathy) {
				// bhavaCusps[1..12] hold madhyas and [13..24] starts, both less the ayanamsa here.
				madhya[i] = degrees(AstroCore.bhavaCusps[i] - ayanamsa);
				start[i] = degrees(AstroCore.bhavaCusps[12 + i] - ayanamsa);
			} else {
				madhya[i] = degrees(lagna + (i - 1) * 30);
				// Equal bhavas put the lagna at the middle of bhava 1, e.g. a lagna of 100 gives
				// 85-115.
				start[i] = degrees(madhya[i] - 15);
			}
		}
		// Wraps, so start[i + 1] always exists.
		start[13] = start[1];

		heading = AstroMath.lookup(AppState.strings, sripathy ? "rSripathyBhava" : "rEqualBhava");
		headers = new String[] { AstroMath.lookup(AppState.strings, "rBhava"), AstroMath.lookup(AppState.strings, "rStart"),
				AstroMath.lookup(AppState.strings, "rMadhya"), AstroMath.lookup(AppState.strings, "rEnd") };
		for (int i = 1; i <= 12; i++)
			rows[i - 1] = new String[] { String.valueOf(i), longitudeText(start[i]), longitudeText(madhya[i]),
					longitudeText(start[i + 1]) };

		// The lagna's sign, counted from 0.
		int lagnaSign = (int) (lagna / 30);
		for (int p = 1; p <= 11; p++) {
			double longitude = AstroCore.chartResult[p];
			int bhava = 12;
			for (int i = 1; i <= 12; i++)
				if (degrees(longitude - start[i]) < degrees(start[i + 1] - start[i]))
					bhava = i;
			// E.g. a lagna sign of 3 and bhava 2 give sign (3 + 2 - 1) % 12 + 1 = 5.
			values[p] = (lagnaSign + bhava - 1) % 12 + 1;
		}
	}

	private static double degrees(double d) {
		return (d % 360 + 360) % 360;
	}

	/** The sign and the degrees and minutes in it, e.g. "Sagittarius 16°30'". */
	static String longitudeText(double longitude) {
		return AstroMath.lookup(AppState.strings, "Zodiac[" + ((int) (longitude / 30) + 1) + "]") + " "
				+ SpudamData.degreeText(longitude);
	}
}
