package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

import java.util.Locale;

/**
 * Bhavabala of the twelve bhavas (equal or Sripathy by the BhavaType setting) in rupas: the
 * strength of the bhava's lord, the bhava's own strength (dig and drishti bala) and their total;
 * the caption names the strongest and the weakest bhava.
 */
final class BhavabalaData {

	String[] headers;
	String[][] rows = new String[12][4];
	String caption;

	BhavabalaData() {
		double[] sid = AstroCore.chartResult, madhya = new double[13];
		for (int i = 1; i <= 12; i++)
			madhya[i] = "1".equals(AstroCore.bhavaType) ? AstroCore.bhavaCusps[i] - sid[0] : sid[10] + 30 * (i - 1);
		// Shadbala is computed afresh here for the lords' strengths.
		double[][] bala = StrengthMath.bhavabala(sid, madhya, new ShadbalaData().total);

		int strongest = 1, weakest = 1;
		double[] total = new double[13];
		for (int i = 1; i <= 12; i++) {
			total[i] = bala[i][0] + bala[i][1] + bala[i][2];
			// The comparisons are strict, so a tie keeps the lower bhava number.
			if (total[i] > total[strongest])
				strongest = i;
			if (total[i] < total[weakest])
				weakest = i;
			// Virupas become rupas by dividing by 60, e.g. 450 becomes 7.50; Locale.US keeps the
			// decimal point.
			rows[i - 1] = new String[] {String.valueOf(i), String.format(Locale.US, "%.2f", bala[i][0] / 60),
					String.format(Locale.US, "%.2f", (bala[i][1] + bala[i][2]) / 60), String.format(Locale.US, "%.2f", total[i] / 60)};
		}
		headers = new String[] {AstroMath.lookup(AppState.strings, "rBhava"), AstroMath.lookup(AppState.strings, "rLordBala"),
				AstroMath.lookup(AppState.strings, "rBhavaBala"), AstroMath.lookup(AppState.strings, "rRupas")};
		caption = AstroMath.lookup(AppState.strings, "rStrongest") + " " + strongest + ", "
				+ AstroMath.lookup(AppState.strings, "rWeakest") + " " + weakest;
	}
}
