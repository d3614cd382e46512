package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The strength screens, each run from the app's start with the sanity birth opened in it, and the
 * rules they rest on (StrengthMath), checked by hand on its sidereal (Lahiri) chart, 1 Jan 2000
 * 17:30 IST at Delhi: Sun Sagittarius, Moon Libra, Mars Aquarius, Mercury Sagittarius, Jupiter
 * Aries, Venus Scorpio, Saturn Aries (retrograde), Rahu Cancer, lagna Gemini.
 */
@RunWith(RobolectricTestRunner.class)
public class StrengthsTest {

	/**
	 * Indices 1 to 8 hold Sun through Rahu in the order above, in degrees; 10 is the lagna, 76.37
	 * in Gemini (60 to 90).
	 */
	private static final double[] SANITY = {23.86, 256.52, 199.47, 304.11, 248.04, 1.40, 217.72, 16.55, 101.19, 281.19,
			76.37, 0};

	private static TableRow row(Activity screen, int table, int row) {
		return (TableRow) ((TableLayout) screen.findViewById(table)).getChildAt(row);
	}

	@Test
	public void strengthMarksEachPlanetsDignity() throws Exception {
		// Row 0 is the header; a planet's row is its dignity plus 1 (see dignityByParasara), and
		// its column is its number (Sun 1, Saturn 7).
		Activity strength = ChartScreensTest.open(5);
		// Rows: exalted, moolatrikona, own, friend, neutral, enemy, debilitated, retrograde; a
		// column per planet, Sun first, with a mark where it holds.
		assertFalse(row(strength, R.id.tblStrength, 1).getChildAt(1) instanceof ImageView);
		assertTrue(row(strength, R.id.tblStrength, 4).getChildAt(1) instanceof ImageView); // Sun in Jupiter's sign
		assertTrue(row(strength, R.id.tblStrength, 7).getChildAt(7) instanceof ImageView); // Saturn in Aries
		assertTrue(row(strength, R.id.tblStrength, 8).getChildAt(7) instanceof ImageView); // and retrograde
	}

	@Test
	public void ashtavargaTotals() throws Exception {
		Activity ashtavarga = ChartScreensTest.open(13);
		// Sun's bindus in Aries: from Mercury (5th), Venus (6th), Saturn (1st) and the lagna (11th).
		assertTrue(AppStart.text(row(ashtavarga, R.id.tblAshtaVarga, 1)).startsWith("Mesha\n4\n"));
		// The totals of the bhinnashtakavargas are fixed, 337 in all.
		assertEquals("Total\n48\n49\n39\n54\n56\n52\n39\n337\n", AppStart.text(row(ashtavarga, R.id.tblAshtaVarga, 13)));
	}

	@Test
	public void papaPointsFromTheLagnaTheMoonAndVenus() throws Exception {
		Activity papa = ChartScreensTest.open(10);
		// From the lagna: Sun in the 7th, half; Mars in the 9th, none; Rahu in the 2nd, one. From
		// the Moon, Saturn in the 7th; from Venus, Sun in the 2nd and Mars in the 4th.
		assertEquals("Papa from the Lagna\nPlanet\nHouse\nPoints\nSun\n7\n0.5\nMars\n9\n0\nSaturn\n11\n0\nRahu\n2\n1\n"
				+ "Total\n1.5\nPapa from the Moon\nPlanet\nHouse\nPoints\nSun\n3\n0\nMars\n5\n0\nSaturn\n7\n1\n"
				+ "Rahu\n10\n0\nTotal\n1\nPapa from Venus\nPlanet\nHouse\nPoints\nSun\n2\n0.5\nMars\n4\n1\n"
				+ "Saturn\n6\n0\nRahu\n9\n0\nTotal\n1.5\n", AppStart.text(papa.findViewById(R.id.tblPapaPoints)));
	}

	@Test
	public void yogasTheChartHasWithTheirDescription() throws Exception {
		YogasActivity yogas = (YogasActivity) ChartScreensTest.open(15);
		// Gajakesari: Jupiter 7th from the Moon; Budhaditya: Sun with Mercury; Sunapha: Venus 2nd
		// from the Moon; Vasi: Venus 12th from the Sun; Parivartana: Mars and Saturn in each
		// other's sign. None else: no Kemadruma, no Hamsa with Jupiter in the 11th.
		ListView list = (ListView) yogas.findViewById(R.id.lvYogas);
		assertEquals("Gajakesari Yoga\nBudhaditya Yoga\nSunapha Yoga\nVasi Yoga\nParivartana Yoga\n", AppStart.text(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppStart.settle();
		Dialog description = AppStart.shownDialog();
		assertEquals("Gajakesari Yoga", ((TextView) description.findViewById(R.id.title_caption)).getText().toString());
		assertTrue(((TextView) description.findViewById(R.id.txtYogaDescription)).getText().toString()
				.startsWith("Jupiter is in a kendra (the 1st, 4th, 7th or 10th) from the Moon."));
	}

	@Test
	public void shadbalaShowsTheNaisargikaRow() throws Exception {
		// Naisargika bala, fixed: 60 virupas for the Sun, down by sevenths through the Moon, Venus,
		// Jupiter, Mercury and Mars to Saturn's 60/7.
		assertEquals("Naisargika bala\n60.00\n51.43\n17.14\n25.71\n34.29\n42.86\n8.57\n",
				AppStart.text(row(ChartScreensTest.open(12), R.id.tblShadbala, 5)));
	}

	@Test
	public void bhavabalaOfTheTwelveBhavas() throws Exception {
		Activity bhavabala = ChartScreensTest.open(11);
		// One header row and a row for each of the 12 bhavas.
		assertEquals(13, ((TableLayout) bhavabala.findViewById(R.id.tblBhavaBala)).getChildCount());
		// The 1st is Gemini, Mercury's sign, which has 6.01 rupas of shadbala; the 7th,
		// Sagittarius, is Jupiter's with 8.36.
		assertTrue(AppStart.text(row(bhavabala, R.id.tblBhavaBala, 1)).startsWith("1\n6.01\n"));
		assertTrue(AppStart.text(row(bhavabala, R.id.tblBhavaBala, 7)).startsWith("7\n8.36\n"));
		assertEquals("Strongest bhava 7, weakest 8",
				((TextView) bhavabala.findViewById(R.id.txtBhavabalaCaption)).getText().toString());
	}

	@Test
	public void dignityByParasara() {
		// Planets are numbered Sun 1 to Saturn 7; the result runs 0 exalted to 6 debilitated, in
		// the order of the strength table rows.
		assertEquals(0, StrengthMath.dignity(1, 10)); // Sun in Aries
		assertEquals(0, StrengthMath.dignity(2, 31)); // Moon in Taurus before 3°
		assertEquals(1, StrengthMath.dignity(2, 40)); // then moolatrikona
		assertEquals(2, StrengthMath.dignity(4, 175)); // Mercury in Virgo past 20°
		assertEquals(3, StrengthMath.dignity(1, SANITY[1])); // Sun in Jupiter's sign
		assertEquals(4, StrengthMath.dignity(3, SANITY[3])); // Mars in Saturn's sign
		assertEquals(5, StrengthMath.dignity(1, 45)); // Sun in Venus's sign
		assertEquals(6, StrengthMath.dignity(7, SANITY[7])); // Saturn in Aries
	}

	@Test
	public void aspectsWithTheSpecialOnesOfMarsJupiterAndSaturn() {
		// Arguments are planet, then two longitudes; 180° apart (10 to 190) gives the full 60 for
		// any planet.
		assertEquals(60, StrengthMath.drishti(1, 10, 190), 0);
		assertEquals(15, StrengthMath.drishti(1, 0, 135), 0);
		// At 135°, Jupiter's special aspect gives 45 where the Sun gets only 15.
		assertEquals(45, StrengthMath.drishti(5, 0, 135), 0);
		assertEquals(52.5, StrengthMath.drishti(3, 0, 105), 0);
		assertEquals(75, StrengthMath.drishti(7, 0, 75), 0);
		assertEquals(0, StrengthMath.drishti(7, 0, 20), 0);
	}

	@Test
	public void bhavabalaTakesTheLordAndTheSignKind() {
		// total is indexed by planet number, so a bhava lord's strength reads back as its number,
		// e.g. Mercury's 4.
		double[] madhya = new double[13], total = {0, 1, 2, 3, 4, 5, 6, 7};
		for (int i = 1; i <= 12; i++)
			madhya[i] = SANITY[10] + 30 * (i - 1);
		double[][] b = StrengthMath.bhavabala(SANITY, madhya, total);
		assertEquals(4, b[1][0], 0); // Gemini, Mercury's
		assertEquals(60, b[1][1], 0); // a human sign in the 1st
		assertEquals(50, b[6][1], 0); // Scorpio in the 6th, a house from the 7th
		assertEquals(0, b[10][1], 0); // Pisces, watery, in the 10th
	}
}
