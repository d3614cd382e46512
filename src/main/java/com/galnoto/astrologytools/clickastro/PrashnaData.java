package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

/**
 * The Prashna table: the date and time of the chart in AstroCore, then the sign, degrees and
 * minutes of each body. Gulika's value stays null, so its row is skipped, unless it is shown.
 */
final class PrashnaData {

	/**
	 * Index 0 holds the date and 1 the time, and body p sits at p + 1, so Gulika (11) is at 12.
	 */
	String[] labels = new String[13];
	String[] values = new String[13];

	PrashnaData() {
		labels[0] = AstroMath.lookup(AppState.strings, "rDate");
		// Day 5 and month 3 give "05/03/", followed by the year unpadded.
		values[0] = AstroMath.zeroPad(String.valueOf(AstroCore.person.day), 2) + "/"
				+ AstroMath.zeroPad(String.valueOf(AstroCore.person.month), 2) + "/" + AstroCore.person.year;
		labels[1] = AstroMath.lookup(AppState.strings, "rTime");
		values[1] = AstroMath.zeroPad(String.valueOf(AstroCore.person.hour), 2) + ":"
				+ AstroMath.zeroPad(String.valueOf(AstroCore.person.minute), 2);

		for (int p = 1; p <= 11; p++) {
			labels[p + 1] = AstroMath.lookup(AppState.strings, "SPlan[" + p + "]");
			if (p < 11 || AstroCore.showGulikan.trim().equals("Yes"))
				values[p + 1] = BhavaData.longitudeText(AstroCore.chartResult[p]);
		}
	}
}
