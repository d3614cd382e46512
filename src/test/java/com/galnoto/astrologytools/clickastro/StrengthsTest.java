package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The strength rules (StrengthMath), checked by hand on the sidereal (Lahiri) chart of the sanity
 * birth, 1 Jan 2000 17:30 IST at Delhi: Sun Sagittarius, Moon Libra, Mars Aquarius, Mercury
 * Sagittarius, Jupiter Aries, Venus Scorpio, Saturn Aries, Rahu Cancer, lagna Gemini.
 */
public class StrengthsTest {

	private static final double[] SANITY = {23.86, 256.52, 199.47, 304.11, 248.04, 1.40, 217.72, 16.55, 101.19, 281.19,
			76.37, 0};

	@Test
	public void dignityByParasara() {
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
	public void bhinnashtakavargaTotalsAreFixed() {
		int[][] b = StrengthMath.ashtakavarga(SANITY);
		assertArrayEquals(new int[] {337, 48, 49, 39, 54, 56, 52, 39},
				new int[] {b[0][0], b[1][0], b[2][0], b[3][0], b[4][0], b[5][0], b[6][0], b[7][0]});
		// Sun's bindus in Aries: from Mercury (5th), Venus (6th), Saturn (1st) and the lagna (11th).
		assertEquals(4, b[1][1]);
	}

	@Test
	public void papaOfTheMaleficsFromTheLagna() {
		assertEquals(7, StrengthMath.house(SANITY[10], SANITY[1]));
		assertEquals(0.5, StrengthMath.papa(1, 7), 0); // Sun, half
		assertEquals(1, StrengthMath.papa(8, StrengthMath.house(SANITY[10], SANITY[8])), 0); // Rahu in the 2nd
		assertEquals(0, StrengthMath.papa(3, StrengthMath.house(SANITY[10], SANITY[3])), 0); // Mars in the 9th
	}

	@Test
	public void yogasTheChartHasAndLacks() {
		boolean[] y = StrengthMath.yogas(SANITY);
		assertTrue(y[1]); // Gajakesari: Jupiter 7th from the Moon
		assertTrue(y[2]); // Budhaditya: Sun with Mercury
		assertTrue(y[9]); // Sunapha: Venus 2nd from the Moon
		assertTrue(y[19]); // Parivartana: Mars and Saturn in each other's sign
		assertFalse(y[3]); // no Chandra-Mangala
		assertFalse(y[12]); // no Kemadruma
		assertFalse(y[6]); // no Hamsa: Jupiter in the 11th
	}

	@Test
	public void naisargikaBalaIsFixed() {
		double[] trop = new double[45];
		trop[0] = 2451545;
		trop[13] = 7.2;
		trop[14] = 17.6;
		double[] row = StrengthMath.shadbala(SANITY, trop, 17.5)[4];
		assertArrayEquals(new double[] {0, 60, 51.43, 17.14, 25.71, 34.29, 42.86, 8.57}, row, 0.01);
	}

	@Test
	public void aspectsWithTheSpecialOnesOfMarsJupiterAndSaturn() {
		assertEquals(60, StrengthMath.drishti(1, 10, 190), 0);
		assertEquals(15, StrengthMath.drishti(1, 0, 135), 0);
		assertEquals(45, StrengthMath.drishti(5, 0, 135), 0);
		assertEquals(52.5, StrengthMath.drishti(3, 0, 105), 0);
		assertEquals(75, StrengthMath.drishti(7, 0, 75), 0);
		assertEquals(0, StrengthMath.drishti(7, 0, 20), 0);
	}

	@Test
	public void bhavabalaTakesTheLordAndTheSignKind() {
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
