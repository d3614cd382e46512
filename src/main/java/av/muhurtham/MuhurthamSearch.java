package av.muhurtham;

import java.util.Date;

import av.engine.model.ChartInput;
import av.engine.model.ChartRequest;

/**
 * The muhurtham search: the person whose place and birth star it is for, the
 * ayanamsa request, the person's and, for a marriage, the partner's tropical planet positions, the
 * filters, the occasion, the period and its step in minutes; and the rules of each occasion.
 * MuhurthaHelper runs the search.
 */
public class MuhurthamSearch {

	// Thithis 1-15 are the bright half, 16-30 the dark half (30 the new moon): the 2nd, 3rd, 5th,
	// 7th, 10th, 11th, 13th and the full moon of the bright half, and the 2nd, 3rd, 5th, 7th and
	// 10th of the dark half; a few occasions take the bright half only, with its 12th.
	private static final String THITHIS = "2 3 5 7 10 11 13 15 17 18 20 22 25";
	/**
	 * BRIGHT lists the bright half only, with its 12th.
	 */
	private static final String BRIGHT = "2 3 5 7 10 11 12 13 15";
	/**
	 * GENTLE weekdays are Monday, Wednesday, Thursday and Friday. FIXED lagnas are Vrishabha,
	 * Simha, Vrischika and Kumbha.
	 */
	private static final String GENTLE = "2 4 5 6", FIXED = "2 5 8 11", BENEFIC = "2 3 6 7 9 12";

	/**
	 * Occasion code, then its favourable stars (1 Aswini to 27 Revati), thithis, weekdays (1 Sunday
	 * to 7 Saturday) and lagnas (1 Mesha to 12 Meena), after the usual muhurtha rules.
	 */
	static final String[][] RULES = {
		{"72", "1 4 5 7 8 12 13 14 15 17 21 22 23 24 26 27", THITHIS, GENTLE, "2 3 4 6 7 9 12"},
		{"80", "1 4 5 7 8 12 13 14 15 17 21 22 23 24 26 27", THITHIS, GENTLE, "2 3 4 6 7 9 12"},
		{"88", "1 5 7 8 13 14 17 22 23 27", THITHIS, GENTLE, BENEFIC},
		{"96", "1 5 7 8 13 14 15 17 22 23 24 27", THITHIS, GENTLE, BENEFIC},
		{"104", "1 5 7 8 13 14 15 22 23 24 27", THITHIS, GENTLE, BENEFIC},
		{"272", "1 5 6 7 8 9 11 13 14 15 19 20 22 23 24 25 27", THITHIS, "1 4 5 6", "3 6 9 12"},
		{"328", "1 4 5 7 8 12 13 14 17 21 22 26 27", THITHIS, "1 2 4 5 6", FIXED},
		{"336", "1 4 5 7 8 12 13 14 17 21 22 26 27", THITHIS, "1 4 5", "1 5 9 10"},
		{"1310", "1 5 7 8 13 14 15 17 22 23 24 27", THITHIS, "1 2 4 5 6", "3 6 9 12"},
		{"1050", "4 8 10 13 17 21 22 23 24 26", THITHIS, GENTLE, "4 8 10 12"},
		{"1010", "4 5 8 12 13 14 15 17 21 22 23 24 26 27", THITHIS, GENTLE, FIXED},
		{"1020", "4 5 8 12 13 14 17 21 22 26 27", THITHIS, "2 4 5 6 7", FIXED},
		{"1030", "4 5 7 8 12 13 14 15 17 21 22 23 24 26 27", THITHIS, GENTLE, FIXED},
		{"1040", "4 5 12 14 17 21 22 23 24 26 27", BRIGHT, GENTLE, "2 3 5 6 8 9 11 12"},
		{"610", "1 4 5 8 12 13 14 17 21 22 26 27", THITHIS, GENTLE, BENEFIC},
		{"620", "1 4 5 7 8 12 13 14 15 17 21 22 23 26 27", THITHIS, GENTLE, BENEFIC},
		{"720", "1 5 7 8 13 14 15 17 22 23 24 27", THITHIS, GENTLE, "1 3 4 6 7 9 10 12"},
		{"740", "1 4 5 7 8 12 13 14 15 17 21 22 23 26 27", THITHIS, "4 5 6", BENEFIC},
		{"710", "4 5 7 9 10 12 16 17 19 21 26 27", THITHIS, "4 5 6", FIXED},
		{"910", "1 7 8 13 15 22 23 24", THITHIS, "2 5 6", "1 4 7 10"},
		{"920", "1 5 7 8 13 14 15 17 22 23 24 27", THITHIS, "2 5 6", "1 4 7 10"},
		{"1430", "1 4 5 8 12 13 14 17 21 22 26 27", THITHIS, GENTLE, FIXED},
		{"136", "4 5 10 12 13 15 17 19 21 26 27", BRIGHT + " 17 18 20 22 25", GENTLE, BENEFIC},
		{"1420", "4 5 8 12 13 14 17 21 22 26 27", THITHIS, GENTLE, FIXED}};

	public ChartInput person;
	public ChartRequest request;
	/**
	 * chartData holds the person's tropical positions. partnerData stays null until
	 * setPartnerPositions.
	 */
	public double[] chartData, partnerData;
	public MuhurthamFilters filters;
	public String ayanamsaType;
	/**
	 * interval is the step of the search, in minutes.
	 */
	public int sunriseType, occasion, interval;
	public Date startDate, endDate;

	public MuhurthamSearch(ChartInput person, ChartRequest request, double[] chartData, MuhurthamFilters filters,
			String ayanamsaType, int sunriseType) {
		this.person = person;
		this.request = request;
		this.chartData = chartData;
		this.filters = filters;
		this.ayanamsaType = ayanamsaType;
		this.sunriseType = sunriseType;
	}

	public void setOccasion(int code) {
		occasion = code;
	}

	public void setStartDate(Date date) {
		startDate = date;
	}

	public void setEndDate(Date date) {
		endDate = date;
	}

	public void setInterval(int minutes) {
		interval = minutes;
	}

	/** The partner's tropical positions (MuhurthamPartnerActivity), whose birth star is used too. */
	public void setPartnerPositions(double[] partnerPositions) {
		partnerData = partnerPositions;
	}

	/** Whether the occasion's rules allow a star, thithi, weekday and lagna. */
	public boolean fits(int star, int thithi, int weekday, int lagna) {
		for (String[] rule : RULES) {
			// The first row with the occasion code decides. An unknown code fits nothing.
			if (rule[0].equals(String.valueOf(occasion))) {
				return has(rule[1], star) && has(rule[2], thithi) && has(rule[3], weekday) && has(rule[4], lagna);
			}
		}
		return false;
	}

	private static boolean has(String list, int n) {
		// Padding with spaces matches whole numbers only, so 1 is not found in "12 13". Lists must
		// be single-space separated.
		return (" " + list + " ").contains(" " + n + " ");
	}
}
