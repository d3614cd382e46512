package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

/**
 * The spudam table: for each body its sign, degrees and minutes in the sign, nakshatra and pada,
 * and "R" when it moves backwards.
 */
final class SpudamData {

	String[] headers;
	String[][] rows;

	/**
	 * sidereal: longitudes in degrees in slots 1 to slots; positions: the engine's output, whose
	 * [15 + slot] is the daily motion.
	 */
	SpudamData(double[] sidereal, double[] positions, int slots) {
		headers = new String[] { AstroMath.lookup(AppState.strings, "rPlanet"), AstroMath.lookup(AppState.strings, "rRasi"),
				AstroMath.lookup(AppState.strings, "rDegree"), AstroMath.lookup(AppState.strings, "rStar"),
				AstroMath.lookup(AppState.strings, "rPada"), AstroMath.lookup(AppState.strings, "rRetro") };
		// One row per slot; row p - 1 holds slot p.
		rows = new String[slots][];

		for (int p = 1; p <= slots; p++) {
			double longitude = sidereal[p];
			rows[p - 1] = new String[] { AstroMath.lookup(AppState.strings, "SPlan[" + p + "]"),
					AstroMath.lookup(AppState.strings, "Zodiac[" + ((int) (longitude / 30) + 1) + "]"),
					degreeText(longitude), AstroMath.lookup(AppState.strings, "Star[" + star(longitude) + "]"),
					String.valueOf(pada(longitude)), positions[15 + p] < 0 ? "R" : "" };
		}
	}

	/** The nakshatra, 1 to 27, of a sidereal longitude: 13°20' each from Aswini. */
	static int star(double longitude) {
		// e.g. 256.51 × 27 / 360 = 19.24, so nakshatra 20.
		return (int) (longitude * 27 / 360) + 1;
	}

	/** The quarter, 1 to 4, of its nakshatra that a sidereal longitude falls in. */
	static int pada(double longitude) {
		// There are 108 padas in the circle. e.g. 256.51 gives pada index 76, and 76 % 4 + 1 = 1.
		return (int) (longitude * 108 / 360) % 4 + 1;
	}

	/** Degrees and whole minutes within the sign, e.g. 256.51 gives "16°30'". */
	static String degreeText(double longitude) {
		// Truncated, not rounded, so 29.999° shows as 29°59'.
		int minutes = (int) (longitude % 30 * 60);
		return (minutes / 60) + "\u00b0" + AstroMath.zeroPad(String.valueOf(minutes % 60), 2) + "'";
	}
}
