package av.engine.model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Random;

import av.engine.ChartEngine;

import com.galnoto.astrologytools.clickastro.AppState;

/**
 * Sidereal positions from the engine's tropical ones, and the small text helpers of the app: label
 * files, their look-up and zero padding.
 */
public class AstroMath {

	/** [0] the ayanamsa, [1..11] the sidereal longitudes of slots 1 to 11, in degrees. */
	public static double[] computeResult(ChartRequest request) {
		double[] result = new double[12];
		result[0] = ayanamsa(request);
		// Sidereal longitude is tropical minus ayanamsa, wrapped into [0, 360).
		for (int i = 1; i <= 11; i++)
			result[i] = ((request.positions[i] - result[0]) % 360 + 360) % 360;
		return result;
	}

	// Lahiri, Raman and Krishnamurti are their values at J2000 carried by the general precession,
	// with the nutation added as the engine's longitudes are apparent; the user-defined one is the
	// yearly precession (arc seconds) times the years since the base year.
	private static double ayanamsa(ChartRequest request) {
		// Centuries from J2000 of positions[0], the UT Julian day, used without ΔT.
		double t = (request.positions[0] - 2451545) / 36525;
		double precession = (5028.796195 * t + 1.1054348 * t * t) / 3600 + ChartEngine.nutation(t)[0];
		// String.valueOf turns a null type into "null", which falls to the default 0 rather than
		// throwing.
		switch (String.valueOf(request.ayanamsaType)) {
		case "0":
			return 23.857056 + precession;
		case "1":
			return 22.411341 + precession;
		case "2":
			return 23.760508 + precession;
		case "4":
			// Example: 1 Jul 2000, base 1900 and 50 arc seconds a year give 100.5 × 50 / 3600 ≈
			// 1.396 degrees.
			return (request.year + (request.month - 1 + (request.day - 1) / 31.0) / 12 - request.ayanamsaBaseYear) * request.ayanamsaPrecession / 3600;
		default:
			// "3" (none) and unknown codes leave the tropical positions unchanged.
			return 0;
		}
	}

	/** The next line without its end, or null at the end of the text. */
	public static String readLine(Reader in) {
		StringBuilder line = new StringBuilder();
		int c;
		try {
			// Stops at '\n' and drops '\r', so LF and CRLF files read alike.
			while ((c = in.read()) != -1 && c != '\n')
				if (c != '\r')
					line.append((char) c);
		} catch (IOException e) {
			// A read error ends the line as the end of text would.
			c = -1;
		}
		// A last line without '\n' is still returned. null comes only when nothing at all was
		// read.
		return c == -1 && line.length() == 0 ? null : line.toString();
	}

	/** Left-pads with zeros to the given width ("7", 3 gives "007"). */
	public static String zeroPad(String text, int width) {
		StringBuilder padded = new StringBuilder(text);
		// Text already at or over width comes back unchanged.
		while (padded.length() < width)
			padded.insert(0, '0');
		return padded.toString();
	}

	/** The hours of a time correction choice: its position, but one for War Time (3). */
	public static int correctionHours(int timeCorrection) {
		return timeCorrection == 3 ? 1 : timeCorrection;
	}

	/** The text of a key in a label table, ignoring case; "" when absent. */
	public static String lookup(String[][] table, String key) {
		// Rows with a null key are skipped.
		for (String[] entry : table)
			if (entry[0] != null && entry[0].equalsIgnoreCase(key))
				return entry[1];
		return "";
	}

	/** Loads /av/RC/LS<code>.RC, "KEY,text" lines in AppState.charset, into AppState.strings. */
	public void loadLanguage(String code) throws IOException {
		Reader in = new InputStreamReader(getClass().getResourceAsStream("/av/RC/LS" + code + ".RC"), AppState.charset);
		String line;
		int i = 0;
		while ((line = readLine(in)) != null) {
			// Lines without a comma are skipped. The text keeps any later commas.
			if (line.indexOf(',') >= 0) {
				AppState.strings[i][0] = line.substring(0, line.indexOf(',')).toUpperCase();
				AppState.strings[i][1] = line.substring(line.indexOf(',') + 1);
				// strings has 2000 rows, so more label lines throw ArrayIndexOutOfBoundsException.
				i++;
			}
		}
		in.close();
	}

	/** The arudam house: random for type 0 (Random), else the value given. */
	public static int computeArudam(int type, int value) {
		// The random house is 1 to 12.
		return type == 0 ? new Random().nextInt(12) + 1 : value;
	}
}
