package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import av.engine.ChartEngine;
import av.engine.model.AstroMath;
import av.engine.model.ChartRequest;

/**
 * The rules of the chart screens, checked against signs worked out by hand from the sidereal
 * (Lahiri) longitudes of the sanity birth, 1 Jan 2000 17:30 IST at Delhi.
 */
public class ChartsTest {

	// Sun, Sagittarius 16°31' (odd, dual sign); Venus, Scorpio 7°43' (even, fixed sign).
	private static final double SUN = 256.518, VENUS = 217.71;

	private static int[] vargas(double longitude) {
		int[] signs = new int[ShodasaVargaData.DIVISIONS.length];
		for (int v = 0; v < signs.length; v++)
			signs[v] = ShodasaVargaData.vargaSign(longitude, ShodasaVargaData.DIVISIONS[v]);
		return signs;
	}

	@Test
	public void sixteenVargasFollowParasara() {
		// D1 D2 D3 D4 D7 D9 D10 D12 D16 D20 D24 D27 D30 D40 D45 D60
		assertArrayEquals(new int[] { 9, 4, 1, 3, 12, 5, 2, 3, 5, 4, 6, 3, 9, 11, 9, 6 }, vargas(SUN));
		assertArrayEquals(new int[] { 8, 4, 8, 11, 3, 6, 6, 11, 9, 2, 10, 4, 6, 5, 4, 11 }, vargas(VENUS));
	}

	@Test
	public void navamsaChartOfTheSanityBirth() {
		ChartEngine engine = new ChartEngine();
		engine.setDateTime(1, 1, 2000, 17, 30, -5.5);
		engine.setLocation(-(77 + 13 / 60.0) * Math.PI / 180, (28 + 40 / 60.0) * Math.PI / 180, 1);
		engine.calculate();
		ChartRequest request = new ChartRequest();
		request.calcMode = "0";
		request.positions = engine.getPlanetData().getPositions();
		double[] sidereal = AstroMath.computeResult(request);

		int[] navamsa = new int[11];
		for (int p = 1; p <= 11; p++)
			navamsa[p - 1] = ShodasaVargaData.vargaSign(sidereal[p], 9);
		// Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Rahu, Ketu, Lagna, Gulika: movable
		// signs count from themselves, fixed ones from the 9th, dual ones from the 5th.
		assertArrayEquals(new int[] { 5, 12, 8, 3, 1, 6, 5, 7, 1, 11, 5 }, navamsa);
	}

	@Test
	public void horaAndTrimsamsaOfEvenSignsRunBackwards() {
		assertEquals(4, ShodasaVargaData.vargaSign(30 + 14.9, 2));
		assertEquals(5, ShodasaVargaData.vargaSign(30 + 15.1, 2));
		assertEquals(8, ShodasaVargaData.vargaSign(30 + 29.9, 30));
		assertEquals(7, ShodasaVargaData.vargaSign(29.9, 30));
	}

	@Test
	public void nakshatraPadaAndDegrees() {
		assertEquals(15, SpudamData.star(199.47));
		assertEquals(4, SpudamData.pada(199.47));
		assertEquals(20, SpudamData.star(SUN));
		assertEquals(1, SpudamData.pada(SUN));
		assertEquals(6, SpudamData.star(76.37));
		assertEquals(3, SpudamData.pada(76.37));
		assertEquals("16\u00b031'", SpudamData.degreeText(SUN));
		assertEquals("0\u00b005'", SpudamData.degreeText(60.09));
	}

	@Test
	public void spudamMarksRetrogradeBodies() {
		double[] sidereal = new double[12], positions = new double[45];
		sidereal[7] = 16.55;
		positions[15 + 7] = -0.02;
		positions[15 + 1] = 1.02;
		SpudamData data = new SpudamData(sidereal, positions, 10);
		assertEquals(10, data.rows.length);
		assertEquals("", data.rows[0][5]);
		assertEquals("R", data.rows[6][5]);
		assertEquals("1", data.rows[6][4]);
	}
}
