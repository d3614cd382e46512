package av.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

import av.JMSClock.ClockState;
import av.engine.model.AstroMath;
import av.engine.model.ChartInput;

import com.galnoto.astrologytools.clickastro.AppState;
import com.galnoto.astrologytools.clickastro.AstroCore;

/**
 * The engine through AstroCore.recalculateChart. Reference values for 2000-01-01 12:00 UT
 * (17:30 IST) at Delhi, 28°40'N 77°13'E: apparent longitudes from VSOP87 and ELP 2000-82,
 * ascendant and MC from the apparent sidereal time, Lahiri ayanamsa 23°51'11".
 */
public class EngineTest {

	/**
	 * One arcminute in degrees.
	 */
	private static final double MINUTE = 1 / 60.0;

	/**
	 * 17:30 at zone +05:30 is 12:00 UT, Julian day 2451545.0, which p[0] checks.
	 */
	private final ChartInput person = new ChartInput(2000, 1, 1, 17, 30, 5, 30, "E", 0, 77, 13, "E", 28, 40, "N", "Delhi");

	/** The chart of the person as AstroCore.recalculateChart computes it, with the given ayanamsaType. */
	private void calculate(String ayanamsaType) {
		// AstroCore keeps its input and settings in statics that outlive a test, so each run sets
		// every one the checks rely on.
		AstroCore.person = person;
		AstroCore.ayanamsaType = ayanamsaType;
		// These feed the user-defined ayanamsa: (2000 - 397) * 50" = 80150", about 22.264°.
		AstroCore.ayanamsaBaseYear = 397;
		AstroCore.ayanamsaPrecession = 50;
		AstroCore.sunriseType = 1;
		new AstroCore().recalculateChart();
	}

	@Test
	public void knownBirthChart() {
		calculate("0");
		double[] p = AstroCore.planetPositions, cusps = AstroCore.bhavaCusps;
		double[] sidereal = AstroCore.chartResult;

		// Slot 0 holds the Julian day.
		assertEquals(2451545.0, p[0], 1e-6);
		double[] reference = {280.3690, 223.3237, 327.9634, 271.8894, 25.2531, 241.5659, 40.3956};
		// Slots 1 and 2 must be within one arcminute, the rest within three.
		for (int i = 1; i <= 7; i++)
			assertEquals("slot " + i, reference[i - 1], p[i], i <= 2 ? MINUTE : 3 * MINUTE);
		assertEquals(125.0406, p[8], MINUTE);
		// Slot 9 is slot 8 plus exactly 180°. At 125° that sum needs no wrap past 360.
		assertEquals(p[8] + 180, p[9], 1e-9);
		assertEquals(100.2253, p[10], MINUTE);
		assertEquals(357.4648, p[12], MINUTE);
		// Sunrise 07:13.8 and sunset 17:34.9 IST (upper limb); 17:30 on a Saturday falls in the
		// first eighth of the day, so Gulika is the lagna at sunrise, a little behind the Sun.
		assertEquals(7.2303, p[13], 0.5 / 60);
		// Times are decimal hours: 17.5817 h is 17:34.9, checked to half a minute.
		assertEquals(17.5817, p[14], 0.5 / 60);
		assertEquals(278.9, p[11], 0.1);
		assertEquals(12.024, p[17], 0.01);
		assertTrue("Saturn retrograde", p[22] < 0);

		// chartResult[0] is the ayanamsa: 23°51'11" is 23.8531°.
		assertEquals(23 + 51 / 60.0 + 11 / 3600.0, sidereal[0], MINUTE);
		// Sidereal longitude = tropical - ayanamsa: 280.369 - 23.853 = 256.52°, the ninth sign
		// counting Aries as 1.
		assertEquals(9, ClockState.signOf(sidereal[1]));
		assertEquals(7, ClockState.signOf(sidereal[2]));
		assertEquals(3, ClockState.signOf(sidereal[10]));

		// Cusp 1 is the ascendant (slot 10) and cusp 10 the MC (slot 12).
		assertEquals(p[10], cusps[1], 1e-9);
		assertEquals(p[12], cusps[10], 1e-9);
		assertEquals((cusps[1] + (cusps[4] - cusps[1]) / 3 + 360) % 360, cusps[2], 1e-9);
		assertEquals((cusps[12] + cusps[1]) / 2, cusps[13], 1e-9);
	}

	@Test
	public void ayanamsaChoices() {
		double[] ayanamsa = new double[5];
		String[] ayanamsaTypes = {"0", "1", "2", "3", "4"};
		for (int i = 0; i < ayanamsaTypes.length; i++) {
			calculate(ayanamsaTypes[i]);
			ayanamsa[i] = AstroCore.chartResult[0];
			// For every type, the value in chartResult[2] must equal slot 2 minus that type's
			// ayanamsa, wrapped into 0..360.
			assertEquals((AstroCore.planetPositions[2] - ayanamsa[i] + 360) % 360, AstroCore.chartResult[2], 1e-9);
		}
		assertEquals(ayanamsa[0] - 1.4457, ayanamsa[1], 0.001);
		assertEquals(ayanamsa[0] - 0.0965, ayanamsa[2], 0.001);
		// Type 3 has no ayanamsa, so its longitudes stay tropical.
		assertEquals(0, ayanamsa[3], 0);
		// User-defined: base year 397 and 50" a year.
		assertEquals((2000 - 397) * 50 / 3600.0, ayanamsa[4], 0.001);
		// An empty type also gives a zero ayanamsa.
		calculate("");
		assertEquals(0, AstroCore.chartResult[0], 0);
	}

	@Test
	public void labelTableAndText() throws Exception {
		new AstroMath().loadLanguage("ENG");
		assertEquals("Su", AstroMath.lookup(AppState.strings, "SPlan[1]"));
		assertEquals("Revathi", AstroMath.lookup(AppState.strings, "STAR[27]"));
		assertEquals("", AstroMath.lookup(AppState.strings, "NoSuchKey"));

		// readLine accepts "\r\n" endings and a last line without one, then returns null.
		StringReader in = new StringReader("Delhi,05.30E\r\nAgra");
		assertEquals("Delhi,05.30E", AstroMath.readLine(in));
		assertEquals("Agra", AstroMath.readLine(in));
		assertNull(AstroMath.readLine(in));
		// zeroPad pads on the left up to the width; a longer string comes back whole.
		assertEquals("08.40N", AstroMath.zeroPad("8.40N", 6));
		assertEquals("1999", AstroMath.zeroPad("1999", 2));
	}
}
