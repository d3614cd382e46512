package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

/**
 * The dignity of the seven planets in the chart: one row per dignity (exalted, moolatrikona, own,
 * friend's, neutral's, enemy's sign, debilitated, retrograde), one column per planet, "1" where it
 * holds.
 */
final class StrengthData {

	String[] columnNames = new String[8];
	String[] rowNames = new String[8];
	/**
	 * Indexed [row][p - 1], unlike columnNames, whose planet column is p.
	 */
	String[][] strengthMatrix = new String[8][7];

	StrengthData() {
		columnNames[0] = AstroMath.lookup(AppState.strings, "rDignity");
		for (int row = 0; row < 8; row++)
			rowNames[row] = AstroMath.lookup(AppState.strings, "Dignity[" + (row + 1) + "]");
		for (int p = 1; p <= 7; p++) {
			columnNames[p] = AstroMath.lookup(AppState.strings, "SPlan[" + p + "]");
			int dignity = StrengthMath.dignity(p, AstroCore.chartResult[p]);
			// Rows 0 to 6 compare with the dignity; row 7, retrograde, is set below.
			for (int row = 0; row < 7; row++)
				strengthMatrix[row][p - 1] = row == dignity ? "1" : "0";
			strengthMatrix[7][p - 1] = AstroCore.planetPositions[15 + p] < 0 ? "1" : "0";
		}
	}
}
