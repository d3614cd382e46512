package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

/**
 * The sixteen vargas of Parasara: one row per varga, one column per body, each cell the sign the
 * body falls in.
 */
final class ShodasaVargaData {

	/**
	 * Order matters: row v is labelled Varga[v + 1], so the strings follow this order.
	 */
	static final int[] DIVISIONS = { 1, 2, 3, 4, 7, 9, 10, 12, 16, 20, 24, 27, 30, 40, 45, 60 };

	String[] headers;
	String[][] rows;

	/** sidereal: longitudes in degrees in slots 1 to slots (Sun .. Lagna, Gulika). */
	ShodasaVargaData(double[] sidereal, int slots) {
		headers = new String[slots + 1];
		// Column 0 of each row is its label; the bodies use columns 1 to slots.
		rows = new String[DIVISIONS.length][slots + 1];

		headers[0] = AstroMath.lookup(AppState.strings, "rVarga");
		for (int p = 1; p <= slots; p++)
			headers[p] = AstroMath.lookup(AppState.strings, "SPlan[" + p + "]");

		for (int v = 0; v < DIVISIONS.length; v++) {
			rows[v][0] = "D" + DIVISIONS[v] + " " + AstroMath.lookup(AppState.strings, "Varga[" + (v + 1) + "]");
			for (int p = 1; p <= slots; p++)
				rows[v][p] = AstroMath.lookup(AppState.strings, "Zodiac[" + vargaSign(sidereal[p], DIVISIONS[v]) + "]");
		}
	}

	/**
	 * The sign, 1 to 12, of a sidereal longitude in the varga Dn. The sign is cut into n equal
	 * parts, counted on from a starting sign that depends on the varga and on the sign; hora and
	 * trimsamsa go by their own tables.
	 */
	static int vargaSign(double longitude, int division) {
		// Zero-based here, 0 Aries to 11 Pisces, for longitudes from 0 to under 360.
		int sign = (int) (longitude / 30);
		double degree = longitude - sign * 30;
		// part runs from 0 to division - 1; e.g. 17.5° in D9 gives part 5.
		int part = (int) (degree * division / 30);
		// Aries, the first sign, is odd; so is every sign at an even index.
		boolean odd = sign % 2 == 0;
		int start = sign, step = 1;

		// D1, D12 and D60 keep the defaults and count on from the sign itself.
		switch (division) {
		case 2:
			// Odd signs: Leo, then Cancer; even signs the other way round.
			return (odd == (part == 0)) ? 5 : 4;
		case 30:
			// Mars, Saturn, Jupiter, Mercury, Venus over 5, 5, 8, 7, 5 degrees in odd signs, the
			// reverse in even signs.
			if (odd)
				return degree < 5 ? 1 : degree < 10 ? 11 : degree < 18 ? 9 : degree < 25 ? 3 : 7;
			return degree < 5 ? 2 : degree < 12 ? 6 : degree < 20 ? 12 : degree < 25 ? 10 : 8;
		case 3:
			// The sign itself, the 5th and the 9th from it.
			step = 4;
			break;
		case 4:
			// The sign itself, the 4th, 7th and 10th.
			step = 3;
			break;
		case 7:
			// Odd signs start from themselves, even ones from the 7th.
			start = odd ? sign : sign + 6;
			break;
		case 9:
		case 27:
			// Counted on without a break from Aries.
			start = sign * division;
			break;
		case 10:
			// Odd signs start from themselves, even ones from the 9th.
			start = odd ? sign : sign + 8;
			break;
		case 16:
		case 45:
			// Movable signs from Aries, fixed ones from Leo, dual ones from Sagittarius.
			start = (sign % 3) * 4;
			break;
		case 20:
			// Movable signs from Aries, fixed ones from Sagittarius, dual ones from Leo.
			start = (3 - sign % 3) % 3 * 4;
			break;
		case 24:
			// Odd signs start from Leo, even ones from Cancer.
			start = odd ? 4 : 3;
			break;
		case 40:
			// Odd signs start from Aries, even ones from Libra.
			start = odd ? 0 : 6;
			break;
		}
		// Back to 1-based: e.g. start 10, part 3 and step 1 give 2.
		return (start + part * step) % 12 + 1;
	}
}
