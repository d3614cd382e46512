package com.galnoto.astrologytools.clickastro;

import av.engine.model.AstroMath;

/**
 * The star match (porutham) of the boy's and girl's rasi and star picked in PoruthamTestFragment,
 * by the region picked there. Regions 0 (Kerala) and 1 (Tamil, Telugu, Kannada) judge the ten
 * poruthams, each as one of the labels rGood/rSat/rNSat or rNDosha/rSDosha/rDosha; the score is the
 * share of the ten, a satisfactory one counting half. Region 2 (North) counts the eight kootas of
 * the ashtakoota (36 points, the score being their share) and adds Mahendra, Stree Deergha, Rajju
 * and Vedha.
 */
public class MatchData {

	// 1 = Kerala, 2 = Tamil/Telugu/Kannada, 3 = North: the region's position plus one.
	public static int matchType;

	// One row a factor: its number, its name and its result.
	public String[][] resultRows;
	public String starMatchLabel;
	public int score;

	// The lords (Sun 0, Moon 1, Mars 2, Mercury 3, Jupiter 4, Venus 5, Saturn 6) of Mesha .. Meena.
	private static final int[] RASI_LORD = { 2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4 };
	// Natural friendship of the seven planets (Sun .. Saturn): 1 friend, 0 neutral, -1 enemy.
	private static final int[][] FRIENDSHIP = {
			{ 0, 1, 1, 0, 1, -1, -1 },
			{ 1, 0, 0, 1, 0, 0, 0 },
			{ 1, 1, 0, -1, 1, 0, 0 },
			{ 1, -1, 0, 0, 0, 1, 0 },
			{ 1, 1, 1, -1, 0, -1, 0 },
			{ -1, -1, 0, 1, 0, 0, 1 },
			{ -1, -1, -1, 1, 0, 1, 0 } };
	// Gana of each star: 0 Deva, 1 Manushya, 2 Rakshasa.
	private static final int[] GANA = { 0, 1, 2, 1, 0, 1, 0, 0, 2, 2, 1, 1, 0, 2, 0, 2, 0, 2, 2, 1, 1, 0, 2,
			2, 1, 1, 0 };
	// Gana koota points, boy's gana by girl's.
	private static final int[][] GANA_POINTS = { { 6, 6, 0 }, { 5, 6, 0 }, { 1, 0, 6 } };
	// Yoni of each star: horse, elephant, sheep, serpent, dog, cat, rat, cow, buffalo, tiger, deer,
	// monkey, mongoose, lion (0 .. 13).
	private static final int[] YONI = { 0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10, 4, 11, 12, 11,
			13, 0, 13, 7, 1 };
	// Yoni koota points between two yonis.
	private static final int[][] YONI_POINTS = {
			{ 4, 2, 2, 3, 2, 2, 2, 1, 0, 1, 3, 3, 2, 1 },
			{ 2, 4, 3, 3, 2, 2, 2, 2, 3, 1, 2, 3, 2, 0 },
			{ 2, 3, 4, 2, 1, 2, 1, 3, 3, 1, 2, 0, 3, 1 },
			{ 3, 3, 2, 4, 2, 1, 1, 1, 1, 2, 2, 2, 0, 2 },
			{ 2, 2, 1, 2, 4, 2, 1, 2, 2, 1, 0, 2, 1, 1 },
			{ 2, 2, 2, 1, 2, 4, 0, 2, 2, 1, 3, 3, 2, 1 },
			{ 2, 2, 1, 1, 1, 0, 4, 2, 2, 2, 2, 2, 1, 2 },
			{ 1, 2, 3, 1, 2, 2, 2, 4, 3, 0, 3, 2, 2, 1 },
			{ 0, 3, 3, 1, 2, 2, 2, 3, 4, 1, 2, 2, 2, 1 },
			{ 1, 1, 1, 2, 1, 1, 2, 0, 1, 4, 1, 1, 2, 1 },
			{ 3, 2, 2, 2, 0, 3, 2, 3, 2, 1, 4, 2, 2, 1 },
			{ 3, 3, 0, 2, 2, 3, 2, 2, 2, 1, 2, 4, 3, 2 },
			{ 2, 2, 3, 0, 1, 2, 1, 2, 2, 2, 2, 3, 4, 2 },
			{ 1, 0, 1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 4 } };
	// The rasis (1 .. 12) that each rasi holds in vasya.
	private static final int[][] VASYA = { { 5, 8 }, { 4, 7 }, { 6 }, { 8, 9 }, { 7 }, { 2, 12 }, { 10 }, { 4 },
			{ 12 }, { 1, 11 }, { 1 }, { 10 } };
	// Vashya koota points between the groups quadruped, human, water, wild and insect.
	private static final double[][] VASHYA_POINTS = {
			{ 2, 1, 1, 0.5, 1 },
			{ 1, 2, 0.5, 0, 1 },
			{ 1, 0.5, 2, 1, 1 },
			{ 0.5, 0, 1, 2, 0 },
			{ 1, 1, 1, 0, 2 } };

	// The star in vedha with each star (0 for Mrigasira, Chitra and Dhanishta).
	private static final int[] VEDHA = { 18, 17, 16, 15, 0, 22, 21, 20, 19, 27, 26, 25, 24, 0, 4, 3, 2, 1, 9, 8, 7,
			6, 0, 13, 12, 11, 10 };

	public MatchData() {
		// matchType is static and rajju reads it, so the match built last decides Kerala's slight
		// rajju.
		matchType = PoruthamTestFragment.regionPosition + 1;
		// From here on, rasis run 1 .. 12 and stars 1 .. 27; the fragment's positions count from
		// 0.
		int boyRasi = PoruthamTestFragment.boyRasiPosition + 1;
		int girlRasi = PoruthamTestFragment.girlRasiPosition + 1;
		int boyStar = starOf(PoruthamTestFragment.boyRasiPosition, PoruthamTestFragment.boyStarPosition);
		int girlStar = starOf(PoruthamTestFragment.girlRasiPosition, PoruthamTestFragment.girlStarPosition);
		starMatchLabel = label("rStarMatch");
		if (matchType == 3)
			ashtakoota(boyRasi, boyStar, girlRasi, girlStar);
		else
			porutham(boyRasi, boyStar, girlRasi, girlStar);
	}

	/** The star (1 .. 27) of a rasi (0 .. 11) at its place (0 .. 2) in the rasi's list of three. */
	static int starOf(int rasi, int place) {
		// A rasi spans nine quarter stars, and integer division drops the part left over: rasi 1
		// gives stars 3, 4 and 5 for places 0 .. 2.
		return (9 * rasi + 4 * place) / 4 + 1;
	}

	/** Counts inclusively from one star or rasi to another in a cycle of the given length. */
	static int count(int from, int to, int cycle) {
		// Inputs run 1 .. cycle, and adding cycle keeps the difference positive. The same star
		// counts as 1, and count(25, 2, 27) is 5.
		return (to - from + cycle) % cycle + 1;
	}

	private void porutham(int boyRasi, int boyStar, int girlRasi, int girlStar) {
		int n = count(girlStar, boyStar, 27);
		String[] results = new String[10];
		// An even place within each nine is good, and so is a remainder of 0: n = 9, 11 and 27 are
		// good, while 10 and 19 are not.
		results[0] = n == 1 ? "rSat" : n % 9 % 2 == 0 ? "rGood" : "rNSat";
		// Rows are the boy's gana and columns the girl's. The table is not symmetric: a Manushya
		// boy with a Deva girl gets 5.
		int gana = GANA_POINTS[GANA[boyStar - 1]][GANA[girlStar - 1]];
		results[1] = gana == 6 ? "rGood" : gana > 0 ? "rSat" : "rNSat";
		results[2] = mahendra(n);
		results[3] = streeDeergha(n);
		int yoni = YONI_POINTS[YONI[boyStar - 1]][YONI[girlStar - 1]];
		results[4] = yoni >= 3 ? "rGood" : yoni > 0 ? "rSat" : "rNSat";
		// Counted from the girl's rasi to the boy's; counts 1 and 7 come out good.
		int m = count(girlRasi, boyRasi, 12);
		results[5] = m == 2 || m == 12 || m == 6 || m == 8 ? "rNSat" : m == 5 || m == 9 ? "rSat" : "rGood";
		double maitri = maitri(boyRasi, girlRasi);
		// Maitri of 4 or 5 is good and 3 satisfactory; 1, 0.5 and 0 are not.
		results[6] = maitri >= 4 ? "rGood" : maitri == 3 ? "rSat" : "rNSat";
		results[7] = holds(girlRasi, boyRasi) || holds(boyRasi, girlRasi) ? "rGood" : "rNSat";
		results[8] = rajju(boyStar, girlStar);
		results[9] = vedha(boyStar, girlStar);

		String[] names = { "mDinam", "mGanam", "mMahendram", "mStreeDeergham", "mYoni", "mRasi",
				"mRasiAdhipathi", "mVasyam", "mRajju", "mVedhai" };
		resultRows = new String[10][];
		double points = 0;
		for (int i = 0; i < 10; i++) {
			resultRows[i] = new String[] { String.valueOf(i + 1), label(names[i]), label(results[i]) };
			// For rajju and vedha the good outcome is no dosha, so rNDosha counts like rGood and
			// rSDosha like rSat; rNSat and rDosha add nothing.
			if (results[i].equals("rGood") || results[i].equals("rNDosha"))
				points += 1;
			else if (results[i].equals("rSat") || results[i].equals("rSDosha"))
				points += 0.5;
		}
		// Ten factors scored in halves give a percentage in steps of 5: 7.5 points give 75.
		score = (int) Math.round(points * 10);
	}

	private void ashtakoota(int boyRasi, int boyStar, int girlRasi, int girlStar) {
		double[] points = new double[8];
		// Each koota's maximum equals its place, and 1 + .. + 8 is the 36 the score divides by.
		int[] max = { 1, 2, 3, 4, 5, 6, 7, 8 };
		points[0] = varna(boyRasi) >= varna(girlRasi) ? 1 : 0;
		// Rows are the boy's group and columns the girl's.
		points[1] = VASHYA_POINTS[vashya(boyRasi, boyStar)][vashya(girlRasi, girlStar)];
		// Tara is counted in each direction, 1.5 points each way, 3 at most.
		points[2] = (MuhurthaHelper.tara(girlStar, boyStar) ? 1.5 : 0)
				+ (MuhurthaHelper.tara(boyStar, girlStar) ? 1.5 : 0);
		points[3] = YONI_POINTS[YONI[boyStar - 1]][YONI[girlStar - 1]];
		points[4] = maitri(boyRasi, girlRasi);
		points[5] = GANA_POINTS[GANA[boyStar - 1]][GANA[girlStar - 1]];
		int m = count(girlRasi, boyRasi, 12);
		// Rasi counts of 2/12, 5/9 and 6/8 give no points.
		points[6] = m == 2 || m == 12 || m == 5 || m == 9 || m == 6 || m == 8 ? 0 : 7;
		points[7] = nadi(boyStar) == nadi(girlStar) ? 0 : 8;

		String[] names = { "mVarna", "mVashya", "mTara", "mYoni", "mGrahaMaitri", "mGana", "mBhakoota", "mNadi",
				"mMahendram", "mStreeDeergham", "mRajju", "mVedhai" };
		// The four added factors show as labels only and leave the score alone.
		int n = count(girlStar, boyStar, 27);
		String[] extra = { mahendra(n), streeDeergha(n), rajju(boyStar, girlStar), vedha(boyStar, girlStar) };
		resultRows = new String[12][];
		double total = 0;
		for (int i = 0; i < 8; i++) {
			resultRows[i] = new String[] { String.valueOf(i + 1), label(names[i]), number(points[i]) + "/" + max[i] };
			total += points[i];
		}
		for (int i = 8; i < 12; i++)
			resultRows[i] = new String[] { String.valueOf(i + 1), label(names[i]), label(extra[i - 8]) };
		// A rounded percentage of 36: 27 points give 75, and 18.5 give 51.
		score = (int) Math.round(total * 100 / 36);
	}

	private static String mahendra(int n) {
		// Good only for counts 4, 7, 10 .. 25; the same star, count 1, is excluded.
		return n % 3 == 1 && n > 1 ? "rGood" : "rNSat";
	}

	private static String streeDeergha(int n) {
		// Above 13 is good, 8 .. 13 satisfactory, and 7 or less not.
		return n > 13 ? "rGood" : n > 7 ? "rSat" : "rNSat";
	}

	/**
	 * The body part (0 feet .. 4 head) of each star, in cycles of nine going up and down again. The
	 * same part is a dosha; Kerala takes it as slight when one star ascends and the other descends.
	 */
	private static String rajju(int boyStar, int girlStar) {
		// Folding 0 .. 8 gives 0, 1, 2, 3, 4, 3, 2, 1, 0, so stars 2 and 8 share a part. Place 4,
		// the head, counts as ascending.
		int b = (boyStar - 1) % 9, g = (girlStar - 1) % 9;
		if (Math.min(b, 8 - b) != Math.min(g, 8 - g))
			return "rNDosha";
		return matchType == 1 && (b < 5) != (g < 5) ? "rSDosha" : "rDosha";
	}

	// Vedha: the pairs of stars that obstruct each other, and Mrigasira, Chitra and Dhanishta among
	// themselves.
	private static String vedha(int boyStar, int girlStar) {
		// The 0 entries never equal a star, so stars 5, 14 and 23 are caught only by the second
		// test, each against the other two.
		boolean vedha = VEDHA[boyStar - 1] == girlStar || boyStar % 9 == 5 && girlStar % 9 == 5 && boyStar != girlStar;
		return vedha ? "rDosha" : "rNDosha";
	}

	private static boolean holds(int rasi, int other) {
		for (int r : VASYA[rasi - 1])
			if (r == other)
				return true;
		return false;
	}

	/** Graha maitri points of the two rasi lords: 5 friends (or one lord) .. 0 enemies. */
	private static double maitri(int boyRasi, int girlRasi) {
		// Mesha and Vrischika share Mars as lord, so they score 5.
		int a = RASI_LORD[boyRasi - 1], b = RASI_LORD[girlRasi - 1];
		if (a == b)
			return 5;
		// Both views are summed: mutual friends give 5, friend and neutral 4, both neutral 3,
		// friend and enemy 1, neutral and enemy 0.5, mutual enemies 0.
		int sum = FRIENDSHIP[a][b] + FRIENDSHIP[b][a];
		boolean enemy = FRIENDSHIP[a][b] < 0 || FRIENDSHIP[b][a] < 0;
		switch (sum) {
		case 2:
			return 5;
		case 1:
			return 4;
		case 0:
			return enemy ? 1 : 3;
		case -1:
			return 0.5;
		default:
			return 0;
		}
	}

	// Brahmin 4 (water signs) .. Shudra 1 (air signs).
	private static int varna(int rasi) {
		// With rasi 1 .. 12, Karka, Vrischika and Meena give 4, Mesha's group 3, Vrishabha's 2 and
		// Mithuna's 1.
		return new int[] { 4, 3, 2, 1 }[rasi % 4];
	}

	/**
	 * Vashya group: 0 quadruped, 1 human, 2 water, 3 wild, 4 insect. Dhanu is human in its first
	 * half and a quadruped in its second, Makara a quadruped and then water: the star's share of the
	 * rasi decides by its middle.
	 */
	private static int vashya(int rasi, int star) {
		// The star's 40/3 degrees are clipped to the rasi's 30, and the middle is taken from the
		// rasi's start: Mula in Dhanu gives 6.67, Uttarashada gives 28.33.
		double mid = (Math.max((star - 1) * 40 / 3.0, (rasi - 1) * 30) + Math.min(star * 40 / 3.0, rasi * 30)) / 2
				- (rasi - 1) * 30;
		switch (rasi) {
		case 1:
		case 2:
			return 0;
		case 4:
		case 12:
			return 2;
		case 5:
			return 3;
		case 8:
			return 4;
		case 9:
			return mid < 15 ? 1 : 0;
		case 10:
			return mid < 15 ? 0 : 2;
		default:
			return 1;
		}
	}

	// Adi, Madhya, Antya: 1, 2, 3, 3, 2, 1 in cycles of six stars.
	private static int nadi(int star) {
		return new int[] { 0, 1, 2, 2, 1, 0 }[(star - 1) % 6];
	}

	private static String number(double value) {
		// Whole points print without ".0": 3.0 gives "3", while 1.5 stays "1.5".
		return value == Math.floor(value) ? String.valueOf((int) value) : String.valueOf(value);
	}

	private static String label(String key) {
		return AstroMath.lookup(AppState.strings, key);
	}
}
