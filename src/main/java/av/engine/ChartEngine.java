package av.engine;

import av.engine.input.BirthDataInput;

/**
 * Computes the chart of one moment and place. getPlanetData().getPositions() gives [0] the Julian
 * day (UT); [1..11] the tropical apparent longitudes in degrees of Sun, Moon, Mars, Mercury,
 * Jupiter, Venus, Saturn, Rahu (mean node), Ketu, Lagna and Gulika; [12] the MC; [13] sunrise and
 * [14] sunset of the civil day in local clock hours; [15 + p] the daily motion of slot p in
 * degrees a day, negative when retrograde. getHouseData().getCusps() gives [1..12] the Sripathy
 * bhava madhyas (1 = lagna) and [12 + i] the sandhi where bhava i starts.
 * Sun after Meeus ch. 25, Moon after ch. 47 (main terms), planets from the mean elements of date of
 * ch. 31 with periodic corrections (TERMS).
 */
public class ChartEngine {

	/**
	 * Degrees to radians. Tables and results are in degrees, and trigonometric calls take radians.
	 */
	private static final double R = Math.PI / 180;

	// Mean elements of date, each as c0 + c1 T + c2 T²: L, a, e, i, node, perihelion. Rows are in
	// slot order: Mars, Mercury, Jupiter, Venus, Saturn.
	private static final double[][] ELEMENTS = {
		{355.433000, 19141.6964471, 0.00031052, 1.523679342, 0, 0, 0.09340065, 0.000090484, -0.0000000806,
			1.849726, -0.0006011, 0.00001276, 49.558093, 0.7720959, 0.00001557, 336.060234, 1.8410449, 0.00013477},
		{252.250906, 149474.0722491, 0.00030350, 0.387098310, 0, 0, 0.20563175, 0.000020407, -0.0000000283,
			7.004986, 0.0018215, -0.00001810, 48.330893, 1.1861883, 0.00017542, 77.456119, 1.5564776, 0.00029544},
		{34.351519, 3036.3027748, 0.00022330, 5.202603209, 0.0000001913, 0, 0.04849793, 0.000163225, -0.0000004714,
			1.303267, -0.0054965, 0.00000466, 100.464407, 1.0209774, 0.00040315, 14.331207, 1.6126352, 0.00103042},
		{181.979801, 58519.2130302, 0.00031014, 0.723329820, 0, 0, 0.00677192, -0.000047765, 0.0000000981,
			3.394662, 0.0010037, -0.00000088, 76.679920, 0.9011206, 0.00040618, 131.563703, 1.4022288, -0.00107618},
		{50.077444, 1223.5110686, 0.00051908, 9.554909192, -0.0000021390, 0, 0.05554814, -0.000346641, -0.0000006436,
			2.488879, -0.0037362, -0.00001519, 113.665503, 0.8770880, -0.00012176, 93.057237, 1.9637613, 0.00083753}};

	// Periodic terms of the Moon's longitude: multiples of D, M, M', F and the amplitude in 1e-6 degree.
	private static final int[] MOON = {
		0, 0, 1, 0, 6288774, 2, 0, -1, 0, 1274027, 2, 0, 0, 0, 658314, 0, 0, 2, 0, 213618,
		0, 1, 0, 0, -185116, 0, 0, 0, 2, -114332, 2, 0, -2, 0, 58793, 2, -1, -1, 0, 57066,
		2, 0, 1, 0, 53322, 2, -1, 0, 0, 45758, 0, 1, -1, 0, -40923, 1, 0, 0, 0, -34720,
		0, 1, 1, 0, -30383, 2, 0, 0, -2, 15327, 0, 0, 1, 2, -12528, 0, 0, 1, -2, 10980,
		4, 0, -1, 0, 10675, 0, 0, 3, 0, 10034, 4, 0, -2, 0, 8548, 2, 1, -1, 0, -7888,
		2, 1, 0, 0, -6766, 1, 0, -1, 0, -5163, 1, 1, 0, 0, 4987, 2, -1, 1, 0, 4036,
		2, 0, 2, 0, 3994, 4, 0, 0, 0, 3861, 2, 0, -3, 0, 3665, 0, 1, -2, 0, -2689,
		2, 0, -1, 2, -2602, 2, -1, -2, 0, 2390, 1, 0, 1, 0, -2348, 2, -2, 0, 0, 2236,
		0, 1, 2, 0, -2120, 0, 2, 0, 0, -2069, 2, -2, -1, 0, 2048, 2, 0, 1, -2, -1773,
		2, 0, 0, 2, -1595, 4, -1, -1, 0, 1215, 0, 0, 2, 2, -1110, 3, 0, -1, 0, -892,
		2, 1, 1, 0, -810, 4, -1, -2, 0, 759, 0, 2, -1, 0, -713, 2, 2, -1, 0, -700,
		2, 1, -2, 0, 691, 2, -1, 0, -2, 596, 4, 0, 1, 0, 549, 0, 0, 4, 0, 537,
		4, -1, 0, 0, 520, 1, 0, -2, 0, -487, 2, 1, 0, -2, -399, 0, 0, 2, -2, -381,
		1, 1, 1, 0, 351, 3, 0, -2, 0, -340, 4, 0, -3, 0, 330, 2, -1, 2, 0, 327,
		0, 2, 1, 0, -323, 1, 1, -1, 0, 299, 2, 0, 3, 0, 294};

	// Periodic corrections to the longitudes of the Sun and planets, fitted to VSOP87 over
	// 1900-2100: slot, multiples of the mean longitudes of Mercury, Venus, Earth, Mars, Jupiter and
	// Saturn, and the cosine and sine amplitudes in arc seconds.
	private static final double[] TERMS = {
		1, 0, 0, 0, 0, 0, 0, -4.1, 0,
		1, 0, 0, 1, 0, -1, 0, -0.3, -7.0,
		1, 0, -2, 2, 0, 0, 0, 0.1, 5.8,
		1, 0, -1, 1, 0, 0, 0, 0, -4.7,
		3, 0, 0, 0, 0, 0, 0, 50.1, 0,
		3, 0, 0, 0, 1, -1, 0, 1.4, -26.1,
		3, 0, 0, 0, 1, -2, 0, -11.0, 19.4,
		3, 0, 0, 0, 2, -2, 0, -0.5, 15.8,
		3, 0, 0, -1, 2, 0, 0, -8.9, -10.8,
		3, 0, 0, 0, 1, 0, 0, 9.8, -2.0,
		3, 0, 0, -1, 1, 0, 0, -0.2, -9.1,
		4, 0, 0, 0, 0, 0, 0, 13.2, 0,
		4, 2, -5, 0, 0, 0, 0, -4.6, -4.8,
		4, 1, 0, 0, 0, 0, 0, 0.5, 5.5,
		5, 0, 0, 0, 0, 0, 0, 43.1, 0,
		5, 0, 0, 0, 0, 2, -5, -142.2, -1027.9,
		5, 0, 0, 0, 0, 2, -2, -4.6, 199.4,
		5, 0, 0, 0, 0, 3, -5, 145.9, 16.1,
		5, 0, 0, 0, 0, 1, -2, -27.9, 126.3,
		5, 0, 0, 0, 0, 2, -3, -64.8, 48.1,
		5, 0, 0, 0, 0, 1, -1, 1.8, -78.5,
		5, 0, 0, 0, 0, 1, -5, -16.6, -47.9,
		5, 0, 0, 0, 0, 3, -3, -3.7, 18.0,
		6, 0, 0, 0, 0, 0, 0, 5.0, 0,
		6, 0, 2, -2, 0, 0, 0, -0.1, -11.5,
		6, 0, 3, -3, 0, 0, 0, -0.2, 7.3,
		6, 0, 1, -1, 0, 0, 0, -0.1, -4.9,
		7, 0, 0, 0, 0, 0, 0, -145.3, 0,
		7, 0, 0, 0, 0, 2, -5, 283.1, 2545.8,
		7, 0, 0, 0, 0, 2, -4, -736.4, -231.3,
		7, 0, 0, 0, 0, -1, 2, 159.3, 399.6,
		7, 0, 0, 0, 0, 2, -6, 116.4, -8.0,
		7, 0, 0, 0, 0, 2, -2, 1.9, -32.0,
		7, 0, 0, 0, 0, 1, -1, 28.5, 13.2,
		7, 0, 0, 0, 0, 2, -3, -11.0, -24.4,
		7, 0, 0, 0, 0, 3, -7, 47.2, 1.9};

	private BirthDataInput input;
	private int day, month, year, hour, minute, sunriseType;
	private double zone, longitude, latitude;
	private final PlanetData planetData = new PlanetData();
	private final HouseData houseData = new HouseData();

	public static class PlanetData {
		private double[] positions;

		public double[] getPositions() {
			return positions;
		}
	}

	public static class HouseData {
		private double[] cusps;

		public double[] getCusps() {
			return cusps;
		}
	}

	public void setInput(BirthDataInput input) {
		this.input = input;
	}

	/** zone: hours to add to the local time to get UT (east negative), summer time already taken off. */
	public void setDateTime(int day, int month, int year, int hour, int minute, double zone) {
		this.day = day;
		this.month = month;
		this.year = year;
		this.hour = hour;
		this.minute = minute;
		this.zone = zone;
	}

	/** Radians, east longitude negative, north latitude positive; sunriseType 2 = centre, else upper limb. */
	public void setLocation(double longitude, double latitude, int sunriseType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.sunriseType = sunriseType;
	}

	public PlanetData getPlanetData() {
		return planetData;
	}

	public HouseData getHouseData() {
		return houseData;
	}

	public void calculate() {
		// January and February count as months 13 and 14 of the year before, so the leap day falls
		// at the end of the counted year.
		int y = month > 2 ? year : year - 1, m = month > 2 ? month : month + 12;
		// Julian day of local civil midnight on the Gregorian calendar. For 1 Jan 2000: y 1999, m
		// 13, 2452653 + 428 + 1 + 2 - 19 + 4 - 1524.5 = 2451544.5.
		double date = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + 2 - y / 100 + y / 400 - 1524.5;
		// Adding zone turns local midnight into UT. With zone -5.5, midnight falls at 18:30 UT the
		// day before. jd is the UT instant of the clock time.
		double midnight = date + zone / 24, time = hour + minute / 60.0, jd = midnight + time / 24;
		// Positions half a day before and after give a central difference over exactly one day.
		double[] p = new double[45], now = bodies(jd), before = bodies(jd - 0.5), after = bodies(jd + 0.5);

		p[0] = jd;
		for (int i = 1; i <= 8; i++) {
			p[i] = now[i];
			// Shifting by 180 before norm wraps the difference into [-180, 180), so a move from
			// 359.5 to 0.5 counts as +1, not -359.
			p[15 + i] = norm(after[i] - before[i] + 180) - 180;
		}
		// Ketu is always opposite Rahu.
		p[9] = norm(p[8] + 180);
		// Ketu moves with Rahu.
		p[24] = p[23];
		double[] angles = angles(jd);
		p[10] = angles[0];
		p[12] = angles[1];
		// Both are hours from this local midnight.
		p[13] = riseSet(midnight, -1);
		p[14] = riseSet(midnight, 1);

		// Gulika rises at the start of Saturn's eighth of the day (or night), the eighths being ruled
		// in weekday order from the day's lord (at night from the fifth lord from it).
		int weekday = (int) ((date + 1.5) % 7), k = 13;
		// weekday is 0 for Sunday: (JD + 1.5) mod 7, where date + 1.5 is a whole number.
		double start = p[13], span = p[14] - p[13];
		// Before sunrise the moment belongs to the previous day's night. That night runs from
		// yesterday's sunset, as negative hours, to today's sunrise.
		if (time < p[13]) {
			weekday = (weekday + 6) % 7;
			k = 9;
			start = riseSet(midnight - 1, 1) - 24;
			span = p[13] - start;
		} else if (time >= p[14]) {
			k = 9;
			start = p[14];
			span = riseSet(midnight + 1, -1) + 24 - start;
		}
		// (k - weekday) % 7 is the index of Saturn's eighth. By day, k 13 gives 6 on Sunday and 0
		// on Saturday. By night, k 9 gives 2 on Sunday. k - weekday is never negative. Gulika is
		// the ascendant at the start of that eighth.
		p[11] = angles(midnight + (start + (k - weekday) % 7 * span / 8) / 24)[0];
		planetData.positions = p;

		// Sripathy: the quadrants between lagna, IC, descendant and MC are trisected.
		double[] c = new double[25];
		// q is the forward arc from lagna to the IC (MC + 180), so the other quadrants span 180 -
		// q.
		double q = norm(p[12] + 180 - p[10]);
		for (int i = 0; i < 3; i++) {
			// Lagna 0 and MC 270 give q 90, houses 1-3 at 0, 30 and 60, and 4-6 from 90 in steps
			// of 30.
			c[1 + i] = norm(p[10] + i * q / 3);
			c[4 + i] = norm(p[12] + 180 + i * (180 - q) / 3);
			c[7 + i] = norm(p[10] + 180 + i * q / 3);
			c[10 + i] = norm(p[12] + i * (180 - q) / 3);
		}
		for (int i = 1; i <= 12; i++) {
			double previous = c[i == 1 ? 12 : i - 1];
			// The sandhi lies halfway along the forward arc from the previous madhya. Previous 350
			// and current 20 give 5.
			c[12 + i] = norm(previous + norm(c[i] - previous) / 2);
		}
		houseData.cusps = c;
	}

	private static double norm(double deg) {
		// Java's % keeps the dividend's sign, so -30 % 360 is -30. Adding 360 and taking % again
		// gives 330.
		return (deg % 360 + 360) % 360;
	}

	// Julian centuries of dynamical time from J2000 for a Julian day in UT; ΔT from a table of
	// decades 1900-2100 (observed to 2020, predicted after).
	private static double tt(double jd) {
		// ΔT in seconds at the start of each decade from 1900, 21 values.
		final double[] dt = {-2.7, 10.4, 21.2, 24.0, 24.3, 29.1, 33.2, 40.2, 50.5, 56.9, 63.8,
			66.1, 69.4, 77.6, 84.7, 93.0, 113.7, 135.0, 156.9, 179.5, 202.7};
		// Decades since 1900 Jan 0.5 (JD 2415020.5). The clamp keeps i + 1 within the table, so
		// dates outside 1900-2100 use the end values.
		double x = Math.min(Math.max((jd - 2415020.5) / 3652.5, 0), 19.999);
		int i = (int) x;
		// Linear interpolation of ΔT, converted from seconds to days, then to centuries from
		// J2000.
		return (jd + (dt[i] + (dt[i + 1] - dt[i]) * (x - i)) / 86400 - 2451545) / 36525;
	}

	/** Nutation in longitude and true obliquity of the ecliptic, degrees (Meeus ch. 22). */
	public static double[] nutation(double t) {
		// o is the Moon's node. l and m are twice the mean longitudes of Sun and Moon, in radians.
		double o = (125.04452 - 1934.136261 * t) * R, l = (280.4665 + 36000.7698 * t) * 2 * R, m = (218.3165 + 481267.8813 * t) * 2 * R;
		// [0] is the nutation in longitude and [1] the mean obliquity plus the nutation in
		// obliquity. Terms are in arc seconds, hence the division by 3600.
		return new double[] {(-17.20 * Math.sin(o) - 1.32 * Math.sin(l) - 0.23 * Math.sin(m) + 0.21 * Math.sin(2 * o)) / 3600,
			23.4392911 + (-46.8150 * t - 0.00059 * t * t + 0.001813 * t * t * t
				+ 9.20 * Math.cos(o) + 0.57 * Math.cos(l) + 0.10 * Math.cos(m) - 0.09 * Math.cos(2 * o)) / 3600};
	}

	// Geometric longitude (mean equinox of date) and distance of the Sun.
	private static double[] sun(double t) {
		// m is the mean anomaly in radians and e the eccentricity of the Earth's orbit.
		double m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * R, e = 0.016708634 - 0.000042037 * t - 0.0000001267 * t * t;
		// Equation of centre, in degrees.
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m) + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		// corrections returns radians, so dividing by R gives degrees. Distance is in AU from the
		// true anomaly m + c.
		return new double[] {280.46646 + 36000.76983 * t + 0.0003032 * t * t + c + corrections(1, t) / R, 1.000001018 * (1 - e * e) / (1 + e * Math.cos(m + c * R))};
	}

	/**
	 * Not normalised here; bodies does that after adding nutation.
	 */
	private static double moon(double t) {
		double l = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t;
		double d = (297.8501921 + 445267.1114034 * t - 0.0018819 * t * t) * R, m = (357.5291092 + 35999.0502909 * t - 0.0001536 * t * t) * R;
		double n = (134.9633964 + 477198.8675055 * t + 0.0087414 * t * t) * R, f = (93.2720950 + 483202.0175233 * t - 0.0036539 * t * t) * R;
		double e = 1 - 0.002516 * t - 0.0000074 * t * t;
		// The three additive terms in 1e-6 degree: Venus, flattening and Jupiter.
		double sum = 3958 * Math.sin((119.75 + 131.849 * t) * R) + 1962 * Math.sin(l * R - f) + 318 * Math.sin((53.09 + 479264.290 * t) * R);
		// Terms with M are scaled by e to the power |M| for the shrinking eccentricity of the
		// Earth's orbit.
		for (int i = 0; i < MOON.length; i += 5)
			sum += MOON[i + 4] * Math.pow(e, Math.abs(MOON[i + 1])) * Math.sin(MOON[i] * d + MOON[i + 1] * m + MOON[i + 2] * n + MOON[i + 3] * f);
		return l + sum / 1e6;
	}

	// Periodic terms in longitude (radians) for the Sun or the planet in slot p.
	private static double corrections(int p, double t) {
		// Order matches TERMS columns 1 to 6: Mercury, Venus, Earth, Mars, Jupiter, Saturn.
		double[] l = {252.250906 + 149474.0722491 * t, 181.979801 + 58519.2130302 * t, 100.466457 + 36000.7698278 * t,
			355.433000 + 19141.6964471 * t, 34.351519 + 3036.3027748 * t, 50.077444 + 1223.5110686 * t};
		double sum = 0;
		for (int k = 0; k < TERMS.length; k += 9) {
			// Only rows whose first column is slot p count. A slot with no rows gets 0.
			if (TERMS[k] != p)
				continue;
			double a = 0;
			for (int q = 0; q < 6; q++)
				a += TERMS[k + 1 + q] * l[q] * R;
			sum += TERMS[k + 7] * Math.cos(a) + TERMS[k + 8] * Math.sin(a);
		}
		// Arc seconds to radians.
		return sum / 3600 * R;
	}

	// Heliocentric ecliptic coordinates (AU, mean equinox of date) of the planet in slot p.
	private static double[] heliocentric(int p, double t) {
		// Slot 3 (Mars) is row 0, so only slots 3 to 7 are valid.
		double[] c = ELEMENTS[p - 3], el = new double[6];
		// Each element is c0 + (c1 + c2 T) T.
		for (int k = 0; k < 6; k++)
			el[k] = c[3 * k] + (c[3 * k + 1] + c[3 * k + 2] * t) * t;
		// Mean anomaly is mean longitude minus perihelion. Newton's method starts at x = M.
		double m = (el[0] - el[5]) * R, e = el[2], x = m;
		// Six Newton steps on Kepler's equation x - e sin x = M. This is ample for these
		// eccentricities, which stay below 0.21.
		for (int k = 0; k < 6; k++)
			x -= (x - e * Math.sin(x) - m) / (1 - e * Math.cos(x));
		double r = el[1] * (1 - e * Math.cos(x)), i = el[3] * R;
		// u is the true anomaly plus the argument of perihelion (perihelion minus node).
		double u = Math.atan2(Math.sqrt(1 - e * e) * Math.sin(x), Math.cos(x) - e) + (el[5] - el[4]) * R;
		double lon = el[4] * R + Math.atan2(Math.sin(u) * Math.cos(i), Math.cos(u)), lat = Math.asin(Math.sin(u) * Math.sin(i));
		lon += corrections(p, t);
		return new double[] {r * Math.cos(lat) * Math.cos(lon), r * Math.cos(lat) * Math.sin(lon), r * Math.sin(lat)};
	}

	// Geocentric longitude of a planet. Planet and Earth are both taken one light time earlier,
	// which gives the light time and the aberration together.
	private static double planet(int p, double t) {
		double tau = 0;
		double[] x = null;
		for (int k = 0; k < 2; k++) {
			double[] h = heliocentric(p, t - tau), s = sun(t - tau);
			// Earth lies opposite the Sun's geocentric direction, so adding the Sun vector turns
			// heliocentric into geocentric.
			x = new double[] {h[0] + s[1] * Math.cos(s[0] * R), h[1] + s[1] * Math.sin(s[0] * R), h[2]};
			// 0.0057755183 days of light time per AU, divided by 36525 for centuries.
			tau = 0.0057755183 * Math.sqrt(x[0] * x[0] + x[1] * x[1] + x[2] * x[2]) / 36525;
		}
		return Math.atan2(x[1], x[0]) / R;
	}

	// Apparent longitudes of slots 1 to 8 at a Julian day (UT).
	private static double[] bodies(double jd) {
		double t = tt(jd), n = nutation(t)[0], s[] = sun(t), b[] = new double[9];
		// Annual aberration: 20.4898 arc seconds (0.0056916 degree) divided by the Sun's distance.
		b[1] = s[0] - 0.0056916 / s[1];
		b[2] = moon(t);
		for (int p = 3; p <= 7; p++)
			b[p] = planet(p, t);
		// Mean node of the Moon.
		b[8] = 125.0445479 - 1934.1362891 * t + 0.0020754 * t * t;
		for (int i = 1; i <= 8; i++)
			b[i] = norm(b[i] + n);
		return b;
	}

	// Local apparent sidereal time, degrees.
	private double sidereal(double jd) {
		double d = jd - 2451545, t = d / 36525, n[] = nutation(t);
		// Greenwich mean sidereal time plus the equation of the equinoxes. Subtracting longitude
		// works because east is negative.
		return norm(280.46061837 + 360.98564736629 * d + 0.000387933 * t * t + n[0] * Math.cos(n[1] * R) - longitude / R);
	}

	// Ascendant and MC at a Julian day (UT).
	private double[] angles(double jd) {
		double s = sidereal(jd) * R, e = nutation(tt(jd))[1] * R;
		// [0] is the ascendant and [1] the MC, both in [0, 360).
		return new double[] {norm(Math.atan2(Math.cos(s), -(Math.sin(s) * Math.cos(e) + Math.tan(latitude) * Math.sin(e))) / R),
			norm(Math.atan2(Math.sin(s), Math.cos(s) * Math.cos(e)) / R)};
	}

	// Sunrise (sign -1) or sunset (+1) of the day starting at the given local midnight, in hours
	// from that midnight.
	private double riseSet(double midnight, int sign) {
		// Search starts at local noon. h is the Sun's altitude at the event.
		double jd = midnight + 0.5, h = (sunriseType == 2 ? -0.5667 : -0.8333) * R;
		// Each pass recomputes the Sun at the current estimate.
		for (int k = 0; k < 4; k++) {
			double t = tt(jd), n[] = nutation(t), s[] = sun(t), e = n[1] * R, l = (s[0] + n[0] - 0.0056916 / s[1]) * R;
			double ra = Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l)) / R, dec = Math.asin(Math.sin(e) * Math.sin(l));
			// Where the Sun neither rises nor sets that day, the acos argument leaves [-1, 1] and
			// the result is NaN.
			double ha = Math.acos((Math.sin(h) - Math.sin(latitude) * Math.sin(dec)) / (Math.cos(latitude) * Math.cos(dec))) / R;
			// The hour-angle error, folded into ±180, is divided by sidereal degrees per day to
			// give the shift in days.
			jd += (sign * ha - (norm(sidereal(jd) - ra + 180) - 180)) / 360.98564736629;
		}
		// Can fall below 0 or above 24 when the event lies outside that civil day.
		return (jd - midnight) * 24;
	}
}
