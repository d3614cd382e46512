package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

import java.util.Locale;

/**
 * Shadbala of the chart in AstroCore, one column per planet: the six strengths, their total in
 * virupas and in rupas, the rupas required and the ratio. BhavabalaData reads the totals.
 */
final class ShadbalaData {

	String[] headers = new String[8];
	String[][] rows = new String[10][8];
	double[] total;

	ShadbalaData() {
		double[][] bala = StrengthMath.shadbala(AstroCore.chartResult, AstroCore.planetPositions,
				AstroCore.person.hour + AstroCore.person.minute / 60.0);
		// Row 6 is the total in virupas, kept for BhavabalaData.
		total = bala[6];
		headers[0] = AstroMath.lookup(AppState.strings, "rShadbala");
		for (int i = 0; i < 10; i++) {
			rows[i][0] = AstroMath.lookup(AppState.strings, "Shadbala[" + (i + 1) + "]");
			// Column 0 holds the row label; columns 1 to 7 are the planets.
			for (int p = 1; p <= 7; p++)
				rows[i][p] = String.format(Locale.US, "%.2f", bala[i][p]);
		}
		for (int p = 1; p <= 7; p++)
			headers[p] = AstroMath.lookup(AppState.strings, "SPlan[" + p + "]");
	}
}
