package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Astro day (grid 9) and Astro time (grid 8) at Delhi, checked against published facts: the full
 * moon (and total lunar eclipse) of 21 Jan 2000 at 04:40 UT, the new moon of 6 Jan 2000 at 18:14
 * UT, and Delhi's sunrise and sunset (07:14 and 17:51 on 21 Jan 2000), each to a couple of minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class PanchangaTest {

	/**
	 * Noon IST, after the 10:10 full moon. Longitude and latitude are in degrees and minutes.
	 */
	static final String FULL_MOON = "DOB=21/01/2000|TOB=12:00|Place=Delhi|TZone=05:30:E|TCorr=0|Long=077:13:E|Lat=28:40:N|Name=Test|Gender=M";

	/** Opens grid item position with the record loaded through its "Open File". */
	private static Activity screen(int position, String record) throws Exception {
		Activity screen = AppStart.open(AppStart.start(), position);
		// The record is loaded the way a user opens a file, after the screen is shown.
		AppStart.openRecord(screen, "test", record);
		return screen;
	}

	/** A screen's table, each row's value by its label. */
	private static Map<String, String> table(Activity screen, int table) {
		TableLayout t = (TableLayout) screen.findViewById(table);
		Map<String, String> rows = new HashMap<String, String>();
		for (int i = 0; i < t.getChildCount(); i++) {
			TableRow row = (TableRow) t.getChildAt(i);
			// Child 0 is the label and child 2 the value. Newlines become spaces so wrapped values
			// compare as one line.
			rows.put(((TextView) row.getChildAt(0)).getText().toString(),
					((TextView) row.getChildAt(2)).getText().toString().replace('\n', ' '));
		}
		return rows;
	}

	/** The astro day of a record by the AstroDayBy setting ("0" from midnight, "1" from sunrise). */
	private static Map<String, String> astroDay(String record, String dayBy) {
		AstroCore.parsePersonData(record);
		// Both are static and must be set before the constructor, which computes the labels and
		// values.
		AstroCore.astroDayBy = dayBy;
		AstroDayData day = new AstroDayData();
		Map<String, String> rows = new HashMap<String, String>();
		for (int i = 0; i < day.labels.length; i++) {
			rows.put(day.labels[i], day.values[i]);
		}
		return rows;
	}

	/** Asserts "<name> upto HH:MM" (or any "HH:MM" text) within two minutes of the given time. */
	private static void assertAround(String expected, String name, String value) {
		assertTrue(value, value.startsWith(name));
		// The time is always the last five characters, "HH:MM".
		String t = value.substring(value.length() - 5);
		int minutes = Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3));
		int want = Integer.parseInt(expected.substring(0, 2)) * 60 + Integer.parseInt(expected.substring(3));
		// Minutes since midnight, within 2. For example, "Pournami upto 10:11" gives 611 against
		// 610.
		assertEquals(value, want, minutes, 2);
	}

	@Test
	public void astroDayOfTheFullMoon() throws Exception {
		// The first run's setting starts the day at sunrise.
		Map<String, String> day = table(screen(9, FULL_MOON), R.id.tblAstroDay);
		assertEquals("21/01/2000", day.get("Date"));
		assertEquals("Friday", day.get("Weekday"));
		// An empty name, since these values hold only a time.
		assertAround("07:14", "", day.get("Sunrise"));
		assertAround("17:51", "", day.get("Sunset"));
		// Full moon at 04:40 UT = 10:10 IST ends the Pournami and its second karana, Bava.
		assertAround("10:10", "Pournami upto", day.get("Thithi"));
		// Pournami's second half is half-thithi 30. (30 − 2) mod 7 + 1 = 1, which is Bava.
		assertAround("10:10", "Bava upto", day.get("Karanam"));
		// Pushya, the star at sunrise, ends after midnight: its end shows the next date.
		assertTrue(day.get("Star"), day.get("Star").matches("Pushya upto 0\\d:\\d\\d \\(22/01\\)"));
		// Friday's Rahu kalam is the 4th eighth of the daylight, Gulika the 2nd, Yamagandam the 7th.
		assertEquals("11:13 - 12:32", day.get("Rahu Kalam"));
		assertEquals("08:34 - 09:53", day.get("Gulika Kalam"));
		assertEquals("15:11 - 16:31", day.get("Yamagandam"));
	}

	@Test
	public void theDayStartsAtSunriseOrMidnight() throws Exception {
		AppStart.start();
		// 05:00 is before Delhi's 07:14 sunrise.
		String early = FULL_MOON.replace("12:00", "05:00");
		// Before sunrise the astro day is the previous one: at Thursday's sunrise the Moon is still
		// in Ardra, the thithi the 14th.
		Map<String, String> day = astroDay(early, "1");
		assertEquals("20/01/2000", day.get("Date"));
		assertEquals("Thursday", day.get("Weekday"));
		assertAround("07:38", "Ardra upto", day.get("Star"));
		assertAround("13:33", "Sukla Chaturdasi upto", day.get("Thithi"));
		// From midnight it is Friday's, whose Punarvasu ends before dawn.
		day = astroDay(early, "0");
		assertEquals("21/01/2000", day.get("Date"));
		assertAround("04:57", "Punarvasu upto", day.get("Star"));
		// An end found across 360 degrees: the new moon at 18:14 UT = 23:44 IST.
		assertAround("23:44", "Amavasya upto", astroDay(FULL_MOON.replace("21/01/2000", "06/01/2000"), "0").get("Thithi"));
	}

	@Test
	public void astroTimeOfTheSanityBirth() throws Exception {
		Activity screen = screen(8, ChartScreensTest.RECORD);
		Map<String, String> time = table(screen, R.id.tblAstroTime);
		assertEquals("01/01/2000", time.get("Date"));
		assertEquals("17:30", time.get("Time"));
		assertEquals("Saturday", time.get("Weekday"));
		assertEquals("Thula", time.get("Rasi"));
		assertEquals("Swathi", time.get("Star"));
		assertEquals("Krishna Ekadasi", time.get("Thithi"));
		assertEquals("Bava", time.get("Karanam"));
		assertEquals("Mithuna", time.get("Lagna Rasi"));
		assertEquals("Krishna Paksha", time.get("Paksha"));
		// Row 10, the paksha, carries the moon image.
		TableRow paksha = (TableRow) ((TableLayout) screen.findViewById(R.id.tblAstroTime)).getChildAt(10);
		// Child 3 is an extra column only this row has.
		assertTrue(paksha.getChildAt(3) instanceof ImageView);
	}

	@Test
	public void karanasOfTheHalfThithis() {
		// Half-thithi 1 has its own karana. Halves 2 to 57 make eight rounds of 1 to 7. Halves 58
		// to 60 are 8 to 10.
		assertEquals(11, AstroDayData.karana(1)); // Kimstughna opens the sukla prathama
		assertEquals(1, AstroDayData.karana(2)); // then Bava
		assertEquals(7, AstroDayData.karana(8)); // Vishti ends the first round
		// (9 − 2) mod 7 + 1 = 1.
		assertEquals(1, AstroDayData.karana(9));
		// (57 − 2) mod 7 + 1 = 7.
		assertEquals(7, AstroDayData.karana(57)); // the eighth round ends on the krishna chaturdasi
		assertEquals(8, AstroDayData.karana(58)); // Sakuni
		assertEquals(10, AstroDayData.karana(60)); // Naga
	}
}
