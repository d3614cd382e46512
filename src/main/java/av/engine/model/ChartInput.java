package av.engine.model;

/**
 * A person's birth data as the screens read and write it: month 1-12, zone and place as degrees,
 * minutes and a direction letter ("E"/"W", "N"/"S"), timeCorrection the summer time choice: its
 * hours, or 3 for War Time, one hour.
 */
public class ChartInput {

	/**
	 * The constructor never sets second, so it stays 0.
	 */
	public int year, month, day, hour, minute, second;
	public int tzHours, tzMinutes, timeCorrection;
	public String tzDirection;
	public int longDegrees, longMinutes, latDegrees, latMinutes;
	public String longDirection, latDirection, place;
	public String name = "", gender = "M";

	/**
	 * Order: date, time, zone with direction, summer time choice, longitude, latitude, place. name
	 * and gender keep their defaults.
	 */
	public ChartInput(int year, int month, int day, int hour, int minute, int tzHours, int tzMinutes, String tzDirection,
			int timeCorrection, int longDegrees, int longMinutes, String longDirection, int latDegrees, int latMinutes,
			String latDirection, String place) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.tzHours = tzHours;
		this.tzMinutes = tzMinutes;
		this.tzDirection = tzDirection;
		this.timeCorrection = timeCorrection;
		this.longDegrees = longDegrees;
		this.longMinutes = longMinutes;
		this.longDirection = longDirection;
		this.latDegrees = latDegrees;
		this.latMinutes = latMinutes;
		this.latDirection = latDirection;
		this.place = place;
	}
}
