package com.galnoto.astrologytools.clickastro;

import java.util.Calendar;

import av.engine.ChartEngine;
import av.engine.input.BirthDataInput;
import av.engine.model.AstroMath;
import av.engine.model.ChartInput;
import av.engine.model.ChartRequest;

/**
 * Panchanga of the day of the loaded birth or moment, at its place. By the AstroDayBy setting the
 * day starts at midnight ("0") or at sunrise ("1"); its star, thithi, nithya yoga and karana are
 * the ones running at that start, each with the clock time it ends, found by stepping the engine.
 * Rahu kalam, Gulika kalam and Yamagandam are eighths of the daylight, by the weekday.
 */
public class AstroDayData {

	// The eighth of the daylight (0-7) of each kalam, Sunday to Saturday.
	static final int[] RAHU = {7, 1, 6, 4, 5, 3, 2};
	static final int[] GULIKA = {6, 5, 4, 3, 2, 1, 0};
	static final int[] YAMA = {4, 3, 2, 1, 0, 6, 5};
	// Star, thithi, nithya yoga and karana: the degrees that each one spans.
	static final int STAR = 0, THITHI = 1, YOGA = 2, KARANA = 3;
	/**
	 * The karana spans 6°, half a thithi; star and yoga each span 13°20'.
	 */
	static final double[] SPAN = {360.0 / 27, 12, 360.0 / 27, 6};

	/**
	 * Parallel arrays of eleven entries: values[i] belongs to labels[i].
	 */
	public String[] labels, values;

	private ChartInput person = AstroCore.person;
	private double zone, longitude, latitude;
	// The engine's tropical positions of the last moment computed.
	private double[] positions;

	public AstroDayData() {
		ChartInput p = person;
		// Zone in hours, with east negative, less the time correction; e.g. 5h30m E with no
		// correction gives -5.5.
		zone = (p.tzHours + p.tzMinutes / 60.0) * (p.tzDirection.equalsIgnoreCase("E") ? -1 : 1) - AstroMath.correctionHours(p.timeCorrection);
		// East longitude is negative here too, matching the zone's sign; the engine gets radians.
		longitude = Math.toRadians((p.longDegrees + p.longMinutes / 60.0) * (p.longDirection.equalsIgnoreCase("E") ? -1 : 1));
		latitude = Math.toRadians((p.latDegrees + p.latMinutes / 60.0) * (p.latDirection.equalsIgnoreCase("S") ? -1 : 1));

		// Clock time of the place in a UTC calendar, so adding days or minutes never meets a
		// summer-time jump.
		Calendar day = DasaData.clock();
		day.set(p.year, p.month - 1, p.day, p.hour, p.minute, 0);
		compute(day);
		boolean bySunrise = AstroCore.astroDayBy.equals("1");
		// Before sunrise the astro day is still the previous one.
		if (bySunrise && p.hour + p.minute / 60.0 < positions[13]) {
			// Recomputed so that positions[13] and [14] are the sunrise and sunset of the previous
			// day.
			day.add(Calendar.DATE, -1);
			compute(day);
		}
		// Read now, because each compute call below replaces positions.
		double sunrise = positions[13], sunset = positions[14];
		// The start of the astro day: midnight, or sunrise rounded to the minute when counting by
		// sunrise. The running elements are taken at this moment.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		if (bySunrise) {
			day.add(Calendar.MINUTE, (int) Math.round(sunrise * 60));
		}
		double[] sidereal = compute(day);
		// Weekday 0 (Sunday) to 6 (Saturday), which is how RAHU, GULIKA and YAMA are indexed.
		int weekday = day.get(Calendar.DAY_OF_WEEK) - 1;
		// E.g. sunrise 6.0 and sunset 18.0 give 1.5 h; Sunday's Rahu (eighth 7) then runs 16:30 -
		// 18:00.
		double eighth = (sunset - sunrise) / 8;

		labels = new String[] {lookup("rDate"), lookup("rWeekday"), lookup("rSunrise"), lookup("rSunset"),
				lookup("rStar"), lookup("rThidhi"), lookup("rNithyaYoga"), lookup("rKaranam"), lookup("rRahuKalam"),
				lookup("rGulikaKalam"), lookup("rYamagandam")};
		values = new String[] {DasaData.date(day.getTimeInMillis()), lookup("WeekDay[" + (weekday + 1) + "]"),
				time(sunrise), time(sunset),
				until(day, STAR, lookup("Star[" + element(sidereal, STAR) + "]")),
				until(day, THITHI, lookup("Thithi[" + element(sidereal, THITHI) + "]")),
				until(day, YOGA, lookup("NithyaYoga[" + element(sidereal, YOGA) + "]")),
				until(day, KARANA, lookup("Karana[" + karana(element(sidereal, KARANA)) + "]")),
				time(sunrise + RAHU[weekday] * eighth) + " - " + time(sunrise + (RAHU[weekday] + 1) * eighth),
				time(sunrise + GULIKA[weekday] * eighth) + " - " + time(sunrise + (GULIKA[weekday] + 1) * eighth),
				time(sunrise + YAMA[weekday] * eighth) + " - " + time(sunrise + (YAMA[weekday] + 1) * eighth)};
	}

	/** The sidereal result (AstroMath.computeResult) of the person's place at a clock time. */
	private double[] compute(Calendar moment) {
		ChartEngine engine = new ChartEngine();
		engine.setInput(new BirthDataInput(person));
		// Calendar.MONTH counts from 0; the engine takes 1-12.
		engine.setDateTime(moment.get(Calendar.DATE), moment.get(Calendar.MONTH) + 1, moment.get(Calendar.YEAR),
				moment.get(Calendar.HOUR_OF_DAY), moment.get(Calendar.MINUTE), zone);
		engine.setLocation(longitude, latitude, AstroCore.sunriseType);
		engine.calculate();
		positions = engine.getPlanetData().getPositions();
		ChartRequest request = new ChartRequest();
		request.ayanamsaType = AstroCore.ayanamsaType;
		request.ayanamsaBaseYear = AstroCore.ayanamsaBaseYear;
		request.ayanamsaPrecession = AstroCore.ayanamsaPrecession;
		request.day = moment.get(Calendar.DATE);
		request.month = moment.get(Calendar.MONTH) + 1;
		request.year = moment.get(Calendar.YEAR);
		request.positions = positions;
		return AstroMath.computeResult(request);
	}

	/** The name of the element running at the start, and the clock time (and date, if another) at which it ends. */
	private String until(Calendar start, int kind, String name) {
		// A clone, so the caller's start is never moved.
		Calendar moment = (Calendar) start.clone();
		double[] sidereal = compute(moment);
		// The degree at which the running element ends, e.g. star 5 ends at 5 × 13.33 = 66.67°.
		double end = element(sidereal, kind) * SPAN[kind];
		// Steps towards the end at most ten times. It stops as soon as a step rounds to 0 minutes;
		// after ten steps, the last moment stands.
		for (int i = 0; i < 10; i++) {
			// Degrees per day of the angle. positions[17] goes with the Moon and positions[16]
			// with the Sun, as in angle().
			double rate = positions[17] + (kind == STAR ? 0 : kind == YOGA ? positions[16] : -positions[16]);
			// Folded into -180..180, so an overshoot steps back. E.g. an end of 66.67°, an angle
			// of 60° and a rate of 13°/day give 739 minutes ahead.
			double left = ((end - angle(sidereal, kind)) % 360 + 540) % 360 - 180;
			int minutes = (int) Math.round(left / rate * 1440);
			if (minutes == 0) {
				break;
			}
			moment.add(Calendar.MINUTE, minutes);
			sidereal = compute(moment);
		}
		String text = name + " " + lookup("rUpto") + " " + time(moment.get(Calendar.HOUR_OF_DAY) + moment.get(Calendar.MINUTE) / 60.0);
		if (moment.get(Calendar.DATE) != start.get(Calendar.DATE)) {
			// When the end falls on another date, its first five characters ("dd/MM") are added.
			text += " (" + DasaData.date(moment.getTimeInMillis()).substring(0, 5) + ")";
		}
		return text;
	}

	/** Moon (star), Moon less Sun (thithi, karana) or Moon plus Sun (nithya yoga), 0-360. */
	static double angle(double[] sidereal, int kind) {
		if (kind == STAR) {
			return sidereal[2];
		}
		// Adding 360 before % keeps Moon less Sun positive; Moon plus Sun up to 720 also folds to
		// 0-360.
		return ((kind == YOGA ? sidereal[2] + sidereal[1] : sidereal[2] - sidereal[1]) + 360) % 360;
	}

	/** The running star (1-27), thithi (1-30), nithya yoga (1-27) or half thithi (1-60). */
	static int element(double[] sidereal, int kind) {
		// E.g. a Moon at 100° gives 100 / 13.33 = 7.5, so star 8. Needs an angle below 360 to stay
		// within range.
		return (int) (angle(sidereal, kind) / SPAN[kind]) + 1;
	}

	/**
	 * The karana of a half thithi: Kimstughna (11) first, the seven movable ones (1 Bava to 7 Vishti)
	 * eight times round, then Shakuni (8), Chatushpada (9) and Naga (10).
	 */
	static int karana(int half) {
		if (half == 1) {
			return 11;
		}
		// E.g. half 2 gives 1 (Bava), half 9 gives 1 again and half 57 gives 7; halves 58-60 give
		// 8-10.
		return half >= 58 ? half - 50 : (half - 2) % 7 + 1;
	}

	static String time(double hours) {
		// Rounds to the minute and wraps past midnight, e.g. 25.5 gives "01:30".
		int minutes = (int) Math.round(hours * 60);
		return AstroMath.zeroPad("" + minutes / 60 % 24, 2) + ":" + AstroMath.zeroPad("" + minutes % 60, 2);
	}

	static String lookup(String key) {
		return AstroMath.lookup(AppState.strings, key);
	}
}
