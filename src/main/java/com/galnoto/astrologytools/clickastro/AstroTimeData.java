/*
 * Builds the labelled panchanga rows for the exact moment of AstroCore's loaded person from the
 * already computed chart, with no further engine runs. The star, thithi, karana and nithya yoga
 * come from AstroDayData's helpers, and the Moon sign and lagna come from ClockState.signOf. The
 * labels and values arrays are parallel, eleven entries each, and paksha is kept as a field for
 * callers.
 */
package com.galnoto.astrologytools.clickastro;

import java.util.Calendar;

import av.JMSClock.ClockState;
import av.engine.model.ChartInput;

/**
 * Panchanga of the moment of the loaded birth or moment: its date, time, weekday (turning at
 * midnight or at sunrise by the AstroDayBy setting), Moon sign, star, thithi, karana, nithya yoga,
 * lagna, ayanamsa and, at row 10, the paksha (1 sukla, 2 krishna).
 */
public class AstroTimeData {

	public String[] labels, values;
	public int paksha;

	public AstroTimeData() {
		ChartInput p = AstroCore.person;
		double[] sidereal = AstroCore.chartResult;
		Calendar moment = DasaData.clock();
		moment.set(p.year, p.month - 1, p.day, p.hour, p.minute, 0);
		Calendar day = (Calendar) moment.clone();
		// With AstroDayBy "1", a birth clock time earlier than index 13 of
		// AstroCore.planetPositions (the slot AstroDayData reads as sunrise hours) belongs to the
		// previous weekday, so only the weekday calendar steps back a date.
		if (AstroCore.astroDayBy.equals("1") && p.hour + p.minute / 60.0 < AstroCore.planetPositions[13]) {
			day.add(Calendar.DATE, -1);
		}
		int thithi = AstroDayData.element(sidereal, AstroDayData.THITHI);
		// Thithis 1 to 15 are sukla and 16 to 30 are krishna; for example, Moon 100° and Sun 10°
		// give 90/12 = 7.5, which is thithi 8 and so paksha 1.
		paksha = thithi <= 15 ? 1 : 2;
		// The ayanamsa is rounded to whole minutes before splitting, so -23.85° gives 1431
		// minutes, shown as "-23° 51'". The sign is added separately because the minutes use the
		// absolute value.
		int minutes = (int) Math.round(Math.abs(sidereal[0]) * 60);

		labels = new String[] {AstroDayData.lookup("rDate"), AstroDayData.lookup("rTime"),
				AstroDayData.lookup("rWeekday"), AstroDayData.lookup("rRasi"), AstroDayData.lookup("rStar"),
				AstroDayData.lookup("rThidhi"), AstroDayData.lookup("rKaranam"), AstroDayData.lookup("rNithyaYoga"),
				AstroDayData.lookup("rLagnaRasi"), AstroDayData.lookup("rAyanamsa"), AstroDayData.lookup("rPaksha")};
		// The date and time are the stored clock values. The weekday uses Calendar's 1 (Sunday) to
		// 7 index directly as the WeekDay key.
		values = new String[] {DasaData.date(moment.getTimeInMillis()),
				AstroDayData.time(p.hour + p.minute / 60.0),
				AstroDayData.lookup("WeekDay[" + day.get(Calendar.DAY_OF_WEEK) + "]"),
				AstroDayData.lookup("Zodiac[" + ClockState.signOf(sidereal[2]) + "]"),
				AstroDayData.lookup("Star[" + AstroDayData.element(sidereal, AstroDayData.STAR) + "]"),
				AstroDayData.lookup("Thithi[" + thithi + "]"),
				AstroDayData.lookup("Karana[" + AstroDayData.karana(AstroDayData.element(sidereal, AstroDayData.KARANA)) + "]"),
				AstroDayData.lookup("NithyaYoga[" + AstroDayData.element(sidereal, AstroDayData.YOGA) + "]"),
				AstroDayData.lookup("Zodiac[" + ClockState.signOf(sidereal[10]) + "]"),
				(sidereal[0] < 0 ? "-" : "") + minutes / 60 + "\u00b0 " + minutes % 60 + "'",
				AstroDayData.lookup("Paksha[" + paksha + "]")};
	}
}
