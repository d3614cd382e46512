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
import av.muhurtham.AdsController;
import av.muhurtham.MuhurthamFilters;

/**
 * Runs the search that SCMainActivity.appHelper.adController holds: from the start to the end, at
 * each step of the interval, the panchanga at the person's place is computed, and the step is kept
 * when the occasion's rules and the filters allow it. Kept steps that follow each other with the
 * same panchanga make one muhurtham.
 */
final class MuhurthaHelper {

	private final AdsController search = SCMainActivity.appHelper.adController;
	private final int steps;

	MuhurthaHelper() {
		steps = (int) ((search.endDate.getTime() - search.startDate.getTime()) / (search.interval * 60000L));
		// The last count is added by MuhurthamLoadTask once the result is stored, so the list is
		// not filled before it.
		MuhurthamViewActivity.muhurthaCount = steps + 1;
	}

	Vector findMuhurthas() {
		Vector found = new Vector();
		ChartInput p = search.person;
		MuhurthamFilters f = search.filters;
		double zone = (p.tzHours + p.tzMinutes / 60.0) * (p.tzDirection.equalsIgnoreCase("E") ? -1 : 1) - AstroMath.correctionHours(p.timeCorrection);
		double longitude = Math.toRadians((p.longDegrees + p.longMinutes / 60.0) * (p.longDirection.equalsIgnoreCase("E") ? -1 : 1));
		double latitude = Math.toRadians((p.latDegrees + p.latMinutes / 60.0) * (p.latDirection.equalsIgnoreCase("S") ? -1 : 1));
		// Night (0-6 h), morning, afternoon and evening; Sunday to Saturday.
		boolean[] periods = {f.timePeriods.isPeriod4(), f.timePeriods.isPeriod1(), f.timePeriods.isPeriod2(), f.timePeriods.isPeriod3()};
		boolean[] days = {f.weekDays.isDay1(), f.weekDays.isDay2(), f.weekDays.isDay3(), f.weekDays.isDay4(),
				f.weekDays.isDay5(), f.weekDays.isDay6(), f.weekDays.isDay7()};
		int own = birthStar(search.chartData), partner = search.partnerData == null ? 0 : birthStar(search.partnerData);
		Calendar c = Calendar.getInstance();
		c.setTime(search.startDate);
		MuhurthaEntry last = null;

		for (int i = 0; i < steps; i++) {
			ChartEngine ch = new ChartEngine();
			ch.setInput(new BirthDataInput(p));
			ch.setDateTime(c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), zone);
			ch.setLocation(longitude, latitude, search.sunriseType);
			ch.calculate();
			double[] positions = ch.getPlanetData().getPositions(), r = sidereal(positions);

			MuhurthaEntry m = new MuhurthaEntry();
			m.rasi = ClockState.parsePosition(r[2]);
			m.star = AstroDayData.element(r, AstroDayData.STAR);
			m.thithi = AstroDayData.element(r, AstroDayData.THITHI);
			m.karana = AstroDayData.karana(AstroDayData.element(r, AstroDayData.KARANA));
			m.nithyaYoga = AstroDayData.element(r, AstroDayData.YOGA);
			m.lagnaRasi = ClockState.parsePosition(r[10]);
			m.startTime = c.getTime();
			int weekday = c.get(Calendar.DAY_OF_WEEK) - 1, hour = c.get(Calendar.HOUR_OF_DAY);
			double from = hour + c.get(Calendar.MINUTE) / 60.0;
			c.add(Calendar.MINUTE, search.interval);
			m.endTime = c.getTime();

			boolean kept = days[weekday] && periods[hour / 6]
					&& search.fits(m.star, m.thithi, weekday + 1, m.lagnaRasi)
					&& !(f.avoidPeriods.isRahu() && kalam(positions, AstroDayData.RAHU[weekday], from))
					&& !(f.avoidPeriods.isGulika() && kalam(positions, AstroDayData.GULIKA[weekday], from))
					&& !(f.avoidPeriods.isYamakanta() && kalam(positions, AstroDayData.YAMA[weekday], from))
					&& (!f.isUseBirthData() || tara(own, m.star) && (partner == 0 || tara(partner, m.star)));
			if (!kept) {
				last = null;
			} else if (last != null && last.rasi == m.rasi && last.star == m.star && last.thithi == m.thithi
					&& last.karana == m.karana && last.nithyaYoga == m.nithyaYoga && last.lagnaRasi == m.lagnaRasi) {
				last.endTime = m.endTime;
			} else {
				found.add(m);
				last = m;
			}
			AppState.muhurthaProgress = i + 1;
		}
		return found;
	}

	/** Whether the step from a clock time overlaps the given eighth of the daylight. */
	private boolean kalam(double[] positions, int eighth, double from) {
		double span = (positions[14] - positions[13]) / 8, start = positions[13] + eighth * span;
		return from < start + span && from + search.interval / 60.0 > start;
	}

	/** Tara bala: counted from the birth star, the 3rd, 5th and 7th of each nine are avoided. */
	static boolean tara(int birthStar, int star) {
		int tara = (star - birthStar + 27) % 9 + 1;
		return tara != 3 && tara != 5 && tara != 7;
	}

	private int birthStar(double[] positions) {
		return AstroDayData.element(sidereal(positions), AstroDayData.STAR);
	}

	/** AstroMath.computeResult of the engine's tropical positions, dated by their Julian day. */
	private double[] sidereal(double[] positions) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis(Math.round((positions[0] - 2440587.5) * 86400000));
		ChartRequest request = new ChartRequest();
		request.calcMode = search.calcMode;
		request.houseSystem = search.request.houseSystem;
		request.ayanamsa = search.request.ayanamsa;
		request.day = utc.get(Calendar.DATE);
		request.month = utc.get(Calendar.MONTH) + 1;
		request.year = utc.get(Calendar.YEAR);
		request.positions = positions;
		return AstroMath.computeResult(request);
	}
}
