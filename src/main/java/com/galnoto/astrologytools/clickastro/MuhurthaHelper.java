package com.galnoto.astrologytools.clickastro;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import av.JMSClock.ClockState;
import av.data.MuhurthaEntry;
import av.engine.ChartEngine;
import av.engine.input.BirthDataInput;
import av.engine.model.AstroMath;
import av.engine.model.ChartInput;
import av.engine.model.ChartRequest;
import av.muhurtham.MuhurthamSearch;
import av.muhurtham.MuhurthamFilters;

/**
 * Runs the search that SCMainActivity.appHelper.muhurthamSearch holds: from the start to the end, at
 * each step of the interval, the panchanga at the person's place is computed, and the step is kept
 * when the occasion's rules and the filters allow it. Kept steps that follow each other with the
 * same panchanga make one muhurtham.
 */
final class MuhurthaHelper {

	/**
	 * Bound to the search held when the helper is built; a later replacement of it is not seen.
	 */
	private final MuhurthamSearch search = SCMainActivity.appHelper.muhurthamSearch;
	private final int steps;

	MuhurthaHelper() {
		// Counts whole intervals in minutes and drops the rest: 24 h at 30 gives 48. The interval
		// must be above zero.
		steps = (int) ((search.endDate.getTime() - search.startDate.getTime()) / (search.interval * 60000L));
		// The last count is added by MuhurthamLoadTask once the result is stored, so the list is
		// not filled before it.
		MuhurthamViewActivity.muhurthaCount = steps + 1;
	}

	Vector findMuhurthas() {
		Vector found = new Vector();
		ChartInput person = search.person;
		MuhurthamFilters filters = search.filters;
		// Offset in hours, west positive: 5 h 30 m E gives -5.5, and then the time correction is
		// subtracted.
		double zone = (person.tzHours + person.tzMinutes / 60.0) * (person.tzDirection.equalsIgnoreCase("E") ? -1 : 1) - AstroMath.correctionHours(person.timeCorrection);
		// Longitude is east-negative and latitude south-negative, both in radians.
		double longitude = Math.toRadians((person.longDegrees + person.longMinutes / 60.0) * (person.longDirection.equalsIgnoreCase("E") ? -1 : 1));
		double latitude = Math.toRadians((person.latDegrees + person.latMinutes / 60.0) * (person.latDirection.equalsIgnoreCase("S") ? -1 : 1));
		// Night (0-6 h), morning, afternoon and evening; Sunday to Saturday.
		boolean[] periods = {filters.timePeriods.isPeriod4(), filters.timePeriods.isPeriod1(), filters.timePeriods.isPeriod2(), filters.timePeriods.isPeriod3()};
		// Indexed by DAY_OF_WEEK - 1, so index 0 is Sunday.
		boolean[] days = {filters.weekDays.isDay1(), filters.weekDays.isDay2(), filters.weekDays.isDay3(), filters.weekDays.isDay4(),
				filters.weekDays.isDay5(), filters.weekDays.isDay6(), filters.weekDays.isDay7()};
		// Stars run 1 .. 27, so 0 marks that there is no partner.
		int own = birthStar(search.chartData), partner = search.partnerData == null ? 0 : birthStar(search.partnerData);
		// Uses the device's default time zone, so the fields passed to the engine are local clock
		// time.
		Calendar time = Calendar.getInstance();
		time.setTime(search.startDate);
		MuhurthaEntry last = null;

		for (int i = 0; i < steps; i++) {
			ChartEngine engine = new ChartEngine();
			engine.setInput(new BirthDataInput(person));
			engine.setDateTime(time.get(Calendar.DATE), time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR),
					time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), zone);
			engine.setLocation(longitude, latitude, search.sunriseType);
			engine.calculate();
			double[] positions = engine.getPlanetData().getPositions(), siderealPositions = sidereal(positions);

			MuhurthaEntry entry = new MuhurthaEntry();
			entry.rasi = ClockState.signOf(siderealPositions[2]);
			entry.star = AstroDayData.element(siderealPositions, AstroDayData.STAR);
			entry.thithi = AstroDayData.element(siderealPositions, AstroDayData.THITHI);
			entry.karana = AstroDayData.karana(AstroDayData.element(siderealPositions, AstroDayData.KARANA));
			entry.nithyaYoga = AstroDayData.element(siderealPositions, AstroDayData.YOGA);
			entry.lagnaRasi = ClockState.signOf(siderealPositions[10]);
			// Read before time advances; the weekday and hour are read then too, so a step across
			// midnight is judged by the day it starts on.
			entry.startTime = time.getTime();
			int weekday = time.get(Calendar.DAY_OF_WEEK) - 1, hour = time.get(Calendar.HOUR_OF_DAY);
			double from = hour + time.get(Calendar.MINUTE) / 60.0;
			// Advances on every step, kept or not.
			time.add(Calendar.MINUTE, search.interval);
			entry.endTime = time.getTime();

			// search.fits takes the weekday counted from 1 for Sunday.
			boolean kept = days[weekday] && periods[hour / 6]
					&& search.fits(entry.star, entry.thithi, weekday + 1, entry.lagnaRasi)
					&& !(filters.avoidPeriods.isRahu() && kalam(positions, AstroDayData.RAHU[weekday], from))
					&& !(filters.avoidPeriods.isGulika() && kalam(positions, AstroDayData.GULIKA[weekday], from))
					&& !(filters.avoidPeriods.isYamakanta() && kalam(positions, AstroDayData.YAMA[weekday], from))
					&& (!filters.isUseBirthData() || tara(own, entry.star) && (partner == 0 || tara(partner, entry.star)));
			// A rejected step ends the run, so the next kept step opens a new muhurtham even if
			// its panchanga matches.
			if (!kept) {
				last = null;
			} else if (last != null && last.rasi == entry.rasi && last.star == entry.star && last.thithi == entry.thithi
					&& last.karana == entry.karana && last.nithyaYoga == entry.nithyaYoga && last.lagnaRasi == entry.lagnaRasi) {
				last.endTime = entry.endTime;
			} else {
				found.add(entry);
				last = entry;
			}
			// Rises to steps as each step finishes.
			AppState.muhurthaProgress = i + 1;
		}
		return found;
	}

	/** Whether the step from a clock time overlaps the given eighth of the daylight. */
	private boolean kalam(double[] positions, int eighth, double from) {
		// Daylight runs from positions[13] to positions[14] in clock hours, and touching ends
		// don't overlap: with daylight 6 .. 18 each eighth is 1.5 h, and a 30 min step from 16:00
		// misses the eighth that starts at 16.5.
		double span = (positions[14] - positions[13]) / 8, start = positions[13] + eighth * span;
		return from < start + span && from + search.interval / 60.0 > start;
	}

	/** Tara bala: counted from the birth star, the 3rd, 5th and 7th of each nine are avoided. */
	static boolean tara(int birthStar, int star) {
		// Birth star 25 and star 2 give 5, which is avoided; the birth star itself gives 1.
		int tara = (star - birthStar + 27) % 9 + 1;
		return tara != 3 && tara != 5 && tara != 7;
	}

	private int birthStar(double[] positions) {
		return AstroDayData.element(sidereal(positions), AstroDayData.STAR);
	}

	/** AstroMath.computeResult of the engine's tropical positions, dated by their Julian day. */
	private double[] sidereal(double[] positions) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Julian day 2440587.5 is the Unix epoch, so this converts the Julian day to epoch
		// milliseconds.
		utc.setTimeInMillis(Math.round((positions[0] - 2440587.5) * 86400000));
		ChartRequest request = new ChartRequest();
		request.ayanamsaType = search.ayanamsaType;
		request.ayanamsaBaseYear = search.request.ayanamsaBaseYear;
		request.ayanamsaPrecession = search.request.ayanamsaPrecession;
		// Read in UTC so the date matches the Julian day.
		request.day = utc.get(Calendar.DATE);
		request.month = utc.get(Calendar.MONTH) + 1;
		request.year = utc.get(Calendar.YEAR);
		request.positions = positions;
		return AstroMath.computeResult(request);
	}
}
