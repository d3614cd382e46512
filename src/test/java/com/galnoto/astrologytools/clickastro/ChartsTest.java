package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules of the chart screens, checked against signs worked out by hand from the sidereal
 * (Lahiri) longitudes of the sanity birth, 1 Jan 2000 17:30 IST at Delhi.
 */
public class ChartsTest {

	// Sun, Sagittarius 16°31' (odd, dual sign); Venus, Scorpio 7°43' (even, fixed sign).
	private static final double SUN = 256.518, VENUS = 217.71;

	/**
	 * Fills one sign per entry of DIVISIONS, in that order, so the expected arrays below must
	 * follow the same order.
	 */
	private static int[] vargas(double longitude) {
		int[] signs = new int[ShodasaVargaData.DIVISIONS.length];
		for (int v = 0; v < signs.length; v++)
			signs[v] = ShodasaVargaData.vargaSign(longitude, ShodasaVargaData.DIVISIONS[v]);
		return signs;
	}

	/**
	 * Signs are numbered 1 to 12 from Aries, so D1 gives 9 for Sagittarius and 8 for Scorpio.
	 */
	@Test
	public void sixteenVargasFollowParasara() {
		// D1 D2 D3 D4 D7 D9 D10 D12 D16 D20 D24 D27 D30 D40 D45 D60
		assertArrayEquals(new int[] { 9, 4, 1, 3, 12, 5, 2, 3, 5, 4, 6, 3, 9, 11, 9, 6 }, vargas(SUN));
		assertArrayEquals(new int[] { 8, 4, 8, 11, 3, 6, 6, 11, 9, 2, 10, 4, 6, 5, 4, 11 }, vargas(VENUS));
	}

	@Test
	public void horaAndTrimsamsaOfEvenSignsRunBackwards() {
		// In Taurus, an even sign, the first 15° give 4 and the rest give 5. Points just either
		// side of 15° catch the switch.
		assertEquals(4, ShodasaVargaData.vargaSign(30 + 14.9, 2));
		assertEquals(5, ShodasaVargaData.vargaSign(30 + 15.1, 2));
		// The last degrees of even Taurus give 8, but those of odd Aries give 7, because the two
		// run in opposite orders.
		assertEquals(8, ShodasaVargaData.vargaSign(30 + 29.9, 30));
		assertEquals(7, ShodasaVargaData.vargaSign(29.9, 30));
	}

	@Test
	public void nakshatraPadaAndDegreesAtTheirEdges() {
		// A star spans 40/3 = 13.333° and a pada 3.333°. So 13.33 is still the first star's fourth
		// pada, and 13.34 is the second star's first.
		assertEquals(1, SpudamData.star(13.33));
		assertEquals(4, SpudamData.pada(13.33));
		assertEquals(2, SpudamData.star(13.34));
		assertEquals(1, SpudamData.pada(13.34));
		// The last star must run right up to 360 without wrapping round.
		assertEquals(27, SpudamData.star(359.99));
		// Degrees are shown within the sign: 60.09 is 0.09° in, or 5.4 minutes, shown as 05'.
		assertEquals("0\u00b005'", SpudamData.degreeText(60.09));
	}
}
