package com.galnoto.astrologytools.clickastro;

/**
 * The Parasari rules of strength, read from a chart's sidereal longitudes in degrees (slots 1 to 11
 * as in AstroCore.chartResult: Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Rahu, Ketu, Lagna,
 * Gulika): dignities, Shadbala, Bhavabala, Ashtakavarga, papa points and yogas. Planets are numbered
 * by slot, 1 (Sun) to 7 (Saturn).
 */
final class StrengthMath {

	// Lord of each sign, Aries to Pisces.
	private static final String LORDS = "364214635775";
	// Deep exaltation point of Sun .. Saturn; the debilitation point is opposite.
	private static final double[] EXALTATION = {0, 10, 33, 298, 165, 95, 357, 200};
	// Moolatrikona of Sun .. Saturn: sign, first degree, end degree.
	private static final int[][] MOOLATRIKONA = {{}, {5, 0, 20}, {2, 3, 30}, {1, 0, 12}, {6, 15, 20}, {9, 0, 10},
			{7, 0, 15}, {11, 0, 20}};
	// Natural relation of Sun .. Saturn to each of them: Friend, Neutral, Enemy.
	private static final String[] NATURAL = {"", "-FFNFEE", "F-NFNNN", "FF-EFNN", "FEN-NFN", "FFFE-EN", "EENFN-F",
			"EEEFNF-"};
	// Saptavargaja virupas by compound relation, great enemy to great friend.
	private static final double[] RELATION = {2, 4, 10, 15, 20};
	/**
	 * The seven vargas of sthana bala: D1, D2, D3, D7, D9, D12 and D30.
	 */
	private static final int[] SAPTAVARGA = {1, 2, 3, 7, 9, 12, 30};
	// Mean longitude of date of the Sun and of Mars .. Saturn (heliocentric): degrees and degrees a century.
	private static final double[][] MEAN = {{}, {280.46646, 36000.76983}, {}, {355.433, 19141.6964471},
			{252.250906, 149474.0722491}, {34.351519, 3036.3027748}, {181.979801, 58519.2130302},
			{50.077444, 1223.5110686}};
	// Lords of the horas in turn.
	private static final String HORA = "1642753";
	/**
	 * Rupas required of Sun .. Saturn, with index 0 unused. Used as a divisor, so no entry may be
	 * zero.
	 */
	static final double[] REQUIRED = {0, 5, 6, 5, 7, 6.5, 5.5, 5};
	// Benefic places (houses 1 to C) in each planet's bhinnashtakavarga, given by Sun .. Saturn and the lagna.
	private static final String[][] BINDUS = {{},
			{"124789AB", "36AB", "124789AB", "3569ABC", "569B", "67C", "124789AB", "346ABC"},
			{"3678AB", "1367AB", "23569AB", "134578AB", "1478ABC", "34579AB", "356B", "36AB"},
			{"356AB", "36B", "12478AB", "356B", "6ABC", "68BC", "14789AB", "136AB"},
			{"569BC", "2468AB", "124789AB", "13569ABC", "68BC", "1234589B", "124789AB", "12468AB"},
			{"1234789AB", "2579B", "12478AB", "124569AB", "123478AB", "2569AB", "356C", "1245679AB"},
			{"8BC", "1234589BC", "3569BC", "3569B", "589AB", "1234589AB", "34589AB", "1234589B"},
			{"12478AB", "36B", "356ABC", "689ABC", "56BC", "6BC", "356B", "1346AB"}};
	/**
	 * present has YOGAS + 1 entries, and index 0 is unused.
	 */
	static final int YOGAS = 19;

	static double norm(double degrees) {
		// Java's % keeps the sign, so adding 360 brings negatives into 0 to under 360, e.g. -30
		// gives 330.
		return (degrees % 360 + 360) % 360;
	}

	static int sign(double longitude) {
		// 1-based: 0 to under 30 is 1 (Aries), and 359.9 is 12.
		return (int) (norm(longitude) / 30) + 1;
	}

	static int lord(int sign) {
		// sign must be 1 to 12; the digit is the planet slot, e.g. Aries gives 3.
		return LORDS.charAt(sign - 1) - '0';
	}

	/** The house, 1 to 12, of the sign of `to` counted from the sign of `from`. */
	static int house(double from, double to) {
		// The same sign is house 1; e.g. from sign 11 to sign 2 gives house 4.
		return (sign(to) - sign(from) + 12) % 12 + 1;
	}

	// The shorter arc between two longitudes, 0 to 180.
	private static double arc(double a, double b) {
		double d = norm(a - b);
		return d > 180 ? 360 - d : d;
	}

	/** 1 friend, 0 neutral, -1 enemy by nature. */
	static int natural(int p, int q) {
		// q == p reads '-' and so gives 0.
		char relation = NATURAL[p].charAt(q - 1);
		return relation == 'F' ? 1 : relation == 'E' ? -1 : 0;
	}

	/** The compound relation, -2 (great enemy) to 2 (great friend): a planet in the 2nd-4th or 10th-12th is a temporary friend. */
	static int compound(double[] sid, int p, int q) {
		int place = house(sid[p], sid[q]);
		// Natural relation plus 1 or -1; e.g. a natural friend in the 7th gives 0, neutral.
		return natural(p, q) + (place <= 4 && place > 1 || place >= 10 ? 1 : -1);
	}

	/**
	 * The dignity of planet p at a longitude: 0 exalted, 1 moolatrikona, 2 own sign, 3 a friend's,
	 * 4 a neutral's, 5 an enemy's sign, 6 debilitated.
	 */
	static int dignity(int p, double longitude) {
		int sign = sign(longitude), exalted = sign(EXALTATION[p]), lord = lord(sign);
		double degree = norm(longitude) % 30;
		int[] moolatrikona = MOOLATRIKONA[p];
		// Moolatrikona is checked first, so it wins where it overlaps the exaltation sign.
		if (sign == moolatrikona[0] && degree >= moolatrikona[1] && degree < moolatrikona[2])
			return 1;
		// e.g. Mercury in Virgo is exalted below 15°, moolatrikona from 15° to under 20°, and from
		// 20° on falls to the own-sign check.
		if (sign == exalted && (moolatrikona[0] != sign || degree < moolatrikona[1]))
			return 0;
		// The 7th sign from exaltation; e.g. exaltation in sign 1 gives 7.
		if (sign == (exalted + 5) % 12 + 1)
			return 6;
		// 4 - natural gives 3 for a friend, 4 for a neutral and 5 for an enemy.
		return lord == p ? 2 : 4 - natural(p, lord);
	}

	/** The aspect (virupas) of planet p at `from` on the point `to`, with the special aspects of Mars, Jupiter and Saturn. */
	static double drishti(int p, double from, double to) {
		// e.g. 90° gives 45 virupas and 180° gives 60.
		double angle = norm(to - from), virupas;
		if (angle < 30 || angle >= 300)
			virupas = 0;
		else if (angle < 60)
			virupas = (angle - 30) / 2;
		else if (angle < 90)
			virupas = angle - 45;
		else if (angle < 120)
			virupas = (120 - angle) / 2 + 30;
		else if (angle < 150)
			virupas = 150 - angle;
		else if (angle < 180)
			virupas = (angle - 150) * 2;
		else
			virupas = (300 - angle) / 2;
		if (p == 3 && (angle >= 90 && angle < 120 || angle >= 210 && angle < 240))
			virupas += 15;
		if (p == 5 && (angle >= 120 && angle < 150 || angle >= 240 && angle < 270))
			virupas += 30;
		if (p == 7 && (angle >= 60 && angle < 90 || angle >= 270 && angle < 300))
			virupas += 45;
		return virupas;
	}

	/**
	 * Shadbala in virupas, [row][planet 1..7]: rows 0 sthana, 1 dig, 2 kala, 3 chesta, 4 naisargika,
	 * 5 drik, 6 the total, 7 the total in rupas, 8 the rupas required, 9 their ratio. trop is
	 * AstroCore.planetPositions (tropical, [0] Julian day, [12] MC, [13] sunrise, [14] sunset);
	 * hour is the local clock time of birth.
	 */
	static double[][] shadbala(double[] sid, double[] trop, double hour) {
		double[][] bala = new double[10][8];
		double sunrise = trop[13], sunset = trop[14], centuries = (trop[0] - 2451545) / 36525;
		// The day at the place, from the Julian day moved by the zone; before sunrise it is the day before.
		double zone = norm((hour - (trop[0] + 0.5) % 1 * 24) * 15 + 180) / 15 - 12;
		long day = (long) Math.floor(trop[0] + 0.5 + zone / 24) - (hour < sunrise ? 1 : 0);
		long epoch = 588466; // Kali, a Friday
		// (day + 1) % 7 + 1 runs 1 Sun .. 7 Saturn. Year and month lords are the lords of the
		// first day of the current 360- or 30-day span from the epoch.
		int dayLord = (int) ((day + 1) % 7) + 1, yearLord = (int) ((epoch + (day - epoch) / 360 * 360 + 1) % 7) + 1;
		int monthLord = (int) ((epoch + (day - epoch) / 30 * 30 + 1) % 7) + 1;
		// One hora per hour since sunrise, in HORA order from the day lord; e.g. Sunday, 3.5 hours
		// after sunrise, gives 2.
		int horaLord = HORA.charAt((HORA.indexOf('0' + dayLord) + (int) ((hour - sunrise + 24) % 24)) % 7) - '0';
		// Hours from noon (0 to 12), and the lord of the third of the day or night.
		double fromNoon = 12 - Math.abs(norm(((hour - (sunrise + sunset) / 2) * 15)) / 15 - 12);
		int third;
		if (hour >= sunrise && hour < sunset)
			third = "417".charAt((int) ((hour - sunrise) * 3 / (sunset - sunrise))) - '0';
		else
			third = "263".charAt(Math.min(2, (int) ((hour - sunset + 24) % 24 * 3 / (24 - sunset + sunrise)))) - '0';
		// paksha runs from 0 at new moon to 60 at full moon.
		double elongation = norm(sid[2] - sid[1]), paksha = arc(sid[2], sid[1]) / 3;

		for (int p = 1; p <= 7; p++) {
			// Uchcha bala: the distance from the debilitation point divided by 3, from 0 to 60.
			double lon = sid[p], sthana = arc(lon, EXALTATION[p] + 180) / 3;
			for (int v : SAPTAVARGA) {
				int lord = lord(ShodasaVargaData.vargaSign(norm(lon), v));
				// RELATION is reached only when the varga lord is another planet, so compound
				// never compares a planet with itself.
				sthana += v == 1 && dignity(p, lon) == 1 ? 45 : lord == p ? 30 : RELATION[compound(sid, p, lord) + 2];
			}
			boolean female = p == 2 || p == 6;
			// The Moon and Venus gain in even signs, the others in odd ones.
			if ((sign(lon) % 2 == 0) == female)
				sthana += 15;
			if ((ShodasaVargaData.vargaSign(norm(lon), 9) % 2 == 0) == female)
				sthana += 15;
			// house % 3 is 1 for kendras (60), 2 for panapharas (30) and 0 for apoklimas (15).
			sthana += new int[] {15, 60, 30}[house(sid[10], lon) % 3];
			// The digit is the third of the sign, 0 to 2, in which planet p gains 15.
			if ((int) (norm(lon) % 30 / 10) == "0201021".charAt(p - 1) - '0')
				sthana += 15;
			bala[0][p] = sthana;

			// Mercury and Jupiter measure from trop[10], Sun and Mars from the MC. Moon, Venus and
			// Saturn add 180.
			double strong = (p == 4 || p == 5 || p == 7 ? trop[10] : trop[12]) + (p == 2 || p == 6 || p == 7 ? 180 : 0);
			bala[1][p] = (180 - arc(trop[p], strong)) / 3;

			// Declination from tropical longitude with obliquity 23.44°; latitude is not used.
			double declination = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(23.44)) * Math.sin(Math.toRadians(trop[p]))));
			// Ayana bala is about 0 to 60. The Moon and Saturn take it reversed, Mercury by size
			// alone.
			double ayana = (24 + (p == 2 || p == 7 ? -declination : p == 4 ? Math.abs(declination) : declination)) * 1.25;
			// Mercury always gets 60. Sun, Jupiter and Venus are strongest at noon, the others at
			// midnight.
			double kala = p == 4 ? 60 : p == 1 || p == 5 || p == 6 ? (12 - fromNoon) * 5 : fromNoon * 5;
			// Sun, Mars and Saturn take 60 - paksha, the rest paksha; the Moon's counts double.
			kala += (p == 1 || p == 3 || p == 7 ? 60 - paksha : paksha) * (p == 2 ? 2 : 1);
			kala += (p == 5 || p == third ? 60 : 0) + (p == yearLord ? 15 : 0) + (p == monthLord ? 30 : 0)
					+ (p == dayLord ? 45 : 0) + (p == horaLord ? 60 : 0) + ayana * (p == 1 ? 2 : 1);
			bala[2][p] = kala;

			// Chesta: the arc of the planet's apex (sighrochcha) from the mean of its mean and true places.
			boolean inner = p == 4 || p == 6;
			double sun = MEAN[1][0] + MEAN[1][1] * centuries, own = p > 2 ? MEAN[p][0] + MEAN[p][1] * centuries : 0;
			// For Mercury and Venus the Sun's mean place is the mean and their own heliocentric
			// mean the apex; for the others it is the reverse.
			double mean = inner ? sun : own, apex = inner ? own : sun;
			// The signed difference of -180 to 180 is halved, so the midpoint lies on the shorter
			// arc; the result is 0 to 60.
			bala[3][p] = p == 1 ? ayana : p == 2 ? paksha : arc(apex, mean + (norm(trop[p] - mean + 180) - 180) / 2) / 3;

			// e.g. the Sun gets 7 × 60 / 7 = 60 and Saturn 60 / 7 ≈ 8.57.
			bala[4][p] = ("7623451".charAt(p - 1) - '0') * 60 / 7.0;

			for (int a = 1; a <= 7; a++)
				if (a != p)
					bala[5][p] += (a == 4 || a == 5 || a == 6 || a == 2 && elongation < 180 ? 1 : -1) * drishti(a, sid[a], lon) / 4;
		}
		// Planetary war: of two of Mars .. Saturn within a degree, the stronger gains the difference from the weaker.
		for (int p = 3; p <= 7; p++)
			for (int q = p + 1; q <= 7; q++)
				if (arc(sid[p], sid[q]) < 1) {
					// Computed before either row changes. If q is stronger the gain is negative
					// and moves strength to q.
					double gain = bala[0][p] + bala[1][p] + bala[2][p] - bala[0][q] - bala[1][q] - bala[2][q];
					bala[2][p] += gain;
					bala[2][q] -= gain;
				}
		for (int p = 1; p <= 7; p++) {
			// Rows 0 to 5 are summed, with the war already applied to row 2.
			for (int i = 0; i < 6; i++)
				bala[6][p] += bala[i][p];
			bala[7][p] = bala[6][p] / 60;
			bala[8][p] = REQUIRED[p];
			// e.g. 390 virupas for the Sun is 6.5 rupas, a ratio of 1.3.
			bala[9][p] = bala[7][p] / REQUIRED[p];
		}
		return bala;
	}

	/**
	 * Bhavabala in virupas, [bhava 1..12][0 the lord's Shadbala, 1 dig bala, 2 drishti bala], for
	 * the sidereal bhava madhyas madhya[1..12] and the Shadbala totals total[1..7].
	 */
	static double[][] bhavabala(double[] sid, double[] madhya, double[] total) {
		// 13 rows, so bhavas index 1 to 12; row 0 is unused.
		double[][] bala = new double[13][3];
		for (int i = 1; i <= 12; i++) {
			int sign = sign(madhya[i]);
			boolean first = norm(madhya[i]) % 30 < 15;
			// lord gives 1 to 7, which matches the indexing of total.
			bala[i][0] = total[lord(sign)];
			// Human signs are strong in the 1st, watery ones in the 4th, Scorpio in the 7th, quadrupeds in the 10th.
			int strong = sign == 8 ? 7 : sign == 4 || sign == 12 || sign == 10 && !first ? 4
					: sign == 3 || sign == 6 || sign == 7 || sign == 11 || sign == 9 && first ? 1 : 10;
			// Down 10 per house on the shorter way round; e.g. bhava 1 strong in 10 gives 30.
			bala[i][1] = (6 - Math.min(Math.abs(i - strong), 12 - Math.abs(i - strong))) * 10;
			for (int a = 1; a <= 7; a++) {
				double aspect = drishti(a, sid[a], madhya[i]);
				// Mercury and Jupiter aspect in full; other benefics add a quarter, malefics take it away.
				bala[i][2] += a == 4 || a == 5 ? aspect : (a == 6 || a == 2 && norm(sid[2] - sid[1]) < 180 ? aspect : -aspect) / 4;
			}
		}
		return bala;
	}

	/**
	 * Bindus per sign, [p][sign 1..12] of each planet's bhinnashtakavarga and [0][sign] the
	 * sarvashtakavarga; [p][0] and [0][0] are their totals.
	 */
	static int[][] ashtakavarga(double[] sid) {
		int[][] bindus = new int[8][13];
		for (int p = 1; p <= 7; p++)
			for (int giver = 0; giver < 8; giver++) {
				// Givers 0 to 6 are Sun .. Saturn; giver 7 is slot 10, the lagna.
				int from = sign(sid[giver < 7 ? giver + 1 : 10]);
				for (char place : BINDUS[p][giver].toCharArray()) {
					// Places are hex digits 1 to C; e.g. house C from Aries gives 12, Pisces.
					int sign = (from + Character.digit(place, 16) - 2) % 12 + 1;
					bindus[p][sign]++;
					bindus[0][sign]++;
					// Every bindu also counts in both totals, so [0][0] is the sum of all [p][0].
					bindus[p][0]++;
					bindus[0][0]++;
				}
			}
		return bindus;
	}

	/** Papa of a malefic (Sun, Mars, Saturn, Rahu) in a house from a reference: one in the 1st, 2nd, 4th, 7th, 8th or 12th, the Sun half. */
	static double papa(int p, int house) {
		// house must be 1 to 12.
		return "110100110001".charAt(house - 1) == '1' ? (p == 1 ? 0.5 : 1) : 0;
	}

	/**
	 * The yogas present, [1..YOGAS]: Gajakesari, Budhaditya, Chandra-Mangala, Ruchaka, Bhadra,
	 * Hamsa, Malavya, Sasa, Sunapha, Anapha, Durudhura, Kemadruma, Vesi, Vasi, Ubhayachari, Adhi,
	 * Amala, Sakata, Parivartana.
	 */
	static boolean[] yogas(double[] sid) {
		boolean[] present = new boolean[YOGAS + 1];
		// house % 3 == 1 means the 1st, 4th, 7th or 10th.
		present[1] = house(sid[2], sid[5]) % 3 == 1;
		present[2] = sign(sid[1]) == sign(sid[4]);
		present[3] = sign(sid[2]) == sign(sid[3]);
		// Pancha mahapurusha: Mars .. Saturn in a kendra from the lagna, exalted or in own sign or moolatrikona.
		for (int p = 3; p <= 7; p++)
			present[p + 1] = house(sid[10], sid[p]) % 3 == 1 && dignity(p, sid[p]) <= 2;
		boolean second = false, twelfth = false, sunSecond = false, sunTwelfth = false, adhi = true;
		for (int p = 3; p <= 7; p++) {
			// Only Mars .. Saturn count here; Sun, Moon, Rahu and Ketu never do.
			second |= house(sid[2], sid[p]) == 2;
			twelfth |= house(sid[2], sid[p]) == 12;
			sunSecond |= house(sid[1], sid[p]) == 2;
			sunTwelfth |= house(sid[1], sid[p]) == 12;
			if (p == 4 || p == 5 || p == 6) {
				// adhi starts true and holds only if each of Mercury, Jupiter and Venus is 6th to
				// 8th from the Moon.
				adhi &= house(sid[2], sid[p]) >= 6 && house(sid[2], sid[p]) <= 8;
				present[17] |= house(sid[10], sid[p]) == 10;
			}
		}
		present[9] = second && !twelfth;
		present[10] = twelfth && !second;
		present[11] = second && twelfth;
		present[12] = !second && !twelfth;
		present[13] = sunSecond && !sunTwelfth;
		present[14] = sunTwelfth && !sunSecond;
		present[15] = sunSecond && sunTwelfth;
		present[16] = adhi;
		int fromJupiter = house(sid[5], sid[2]);
		// Sakata: the Moon is 6th, 8th or 12th from Jupiter.
		present[18] = fromJupiter == 6 || fromJupiter == 8 || fromJupiter == 12;
		for (int p = 1; p <= 7; p++)
			for (int q = p + 1; q <= 7; q++)
				present[19] |= lord(sign(sid[p])) == q && lord(sign(sid[q])) == p;
		return present;
	}
}
