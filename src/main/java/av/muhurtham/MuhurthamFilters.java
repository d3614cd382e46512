package av.muhurtham;

/**
 * The muhurtham search's filters, as the settings screen saves them: the four time periods
 * (morning 6-12 h, afternoon 12-18 h, evening 18-24 h, night 0-6 h), the weekdays (day 1 Sunday to
 * day 7 Saturday), the Rahu, Gulika and Yama kalams to avoid, and whether the birth stars are used.
 */
public class MuhurthamFilters {

	/**
	 * Final, so the screens change the flags, never the objects. All flags start false.
	 */
	public final TimePeriods timePeriods = new TimePeriods();
	public final WeekDays weekDays = new WeekDays();
	public final AvoidPeriods avoidPeriods = new AvoidPeriods();
	/**
	 * When on, the birth stars take part in the search.
	 */
	private boolean useBirthData;

	public boolean isUseBirthData() { return useBirthData; }
	public void setUseBirthData(boolean on) { useBirthData = on; }

	/**
	 * period1 is morning, period2 afternoon, period3 evening, period4 night.
	 */
	public static class TimePeriods {
		private boolean period1, period2, period3, period4;

		public boolean isPeriod1() { return period1; }
		public boolean isPeriod2() { return period2; }
		public boolean isPeriod3() { return period3; }
		public boolean isPeriod4() { return period4; }
		public void setPeriod1(boolean on) { period1 = on; }
		public void setPeriod2(boolean on) { period2 = on; }
		public void setPeriod3(boolean on) { period3 = on; }
		public void setPeriod4(boolean on) { period4 = on; }
	}

	/**
	 * day1 is Sunday through day7 Saturday, the weekday numbering of RULES.
	 */
	public static class WeekDays {
		private boolean day1, day2, day3, day4, day5, day6, day7;

		public boolean isDay1() { return day1; }
		public boolean isDay2() { return day2; }
		public boolean isDay3() { return day3; }
		public boolean isDay4() { return day4; }
		public boolean isDay5() { return day5; }
		public boolean isDay6() { return day6; }
		public boolean isDay7() { return day7; }
		public void setDay1(boolean on) { day1 = on; }
		public void setDay2(boolean on) { day2 = on; }
		public void setDay3(boolean on) { day3 = on; }
		public void setDay4(boolean on) { day4 = on; }
		public void setDay5(boolean on) { day5 = on; }
		public void setDay6(boolean on) { day6 = on; }
		public void setDay7(boolean on) { day7 = on; }
	}

	/**
	 * yamakanta is the Yama kalam flag.
	 */
	public static class AvoidPeriods {
		private boolean rahu, gulika, yamakanta;

		public boolean isRahu() { return rahu; }
		public boolean isGulika() { return gulika; }
		public boolean isYamakanta() { return yamakanta; }
		public void setRahu(boolean on) { rahu = on; }
		public void setGulika(boolean on) { gulika = on; }
		public void setYamakanta(boolean on) { yamakanta = on; }
	}
}
