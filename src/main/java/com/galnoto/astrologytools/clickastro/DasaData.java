package com.galnoto.astrologytools.clickastro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import av.engine.model.AstroMath;
import av.engine.model.ChartInput;

/**
 * Vimshottari dasas of the loaded person: the nine dasas from the Moon's nakshatra at birth, the
 * first one with its balance at birth. Every period splits into nine of the same lords in the
 * same order, starting from its own lord, each taking its years' share of 120 (DasaItem,
 * BhuktiItem, ParyantharItem). Times are the birth place's clock time in milliseconds.
 */
public class DasaData {

	// The lords as chart slots (Ketu, Venus, Sun, Moon, Mars, Rahu, Jupiter, Saturn, Mercury) and their years.
	static final int[] LORDS = {9, 6, 1, 2, 3, 8, 5, 7, 4};
	/**
	 * The years add up to 120, one full cycle.
	 */
	static final int[] YEARS = {7, 20, 6, 10, 7, 18, 16, 19, 17};

	@SuppressWarnings("rawtypes")
	public ArrayList entries;
	// Lord (index in LORDS) of the dasa running at birth, the start of that dasa and the 120 years.
	private int firstLord;
	private double start, cycle;

	@SuppressWarnings("unchecked")
	public DasaData() {
		double span = 360.0 / 27;
		double moon = AstroCore.chartResult[2];
		// Star 0-26. E.g. a Moon at 100° gives star 7, so firstLord 7 (Saturn, 19 years).
		int star = (int) (moon / span);
		// The fraction of the star passed, e.g. (100 - 93.33) / 13.33 = 0.5.
		double passed = (moon - star * span) / span;
		ChartInput p = AstroCore.person;
		Calendar birth = clock();
		birth.set(p.year, p.month - 1, p.day, p.hour, p.minute, 0);

		firstLord = star % 9;
		// DasaSystem "1" counts 360-day years, else 365.25.
		cycle = 120 * (AstroCore.dasaSystem.equals("1") ? 360 : 365.25) * 86400000.0;
		// Backdated by the part already run, e.g. 0.5 × 19 = 9.5 years before birth.
		start = birth.getTimeInMillis() - passed * YEARS[firstLord] * cycle / 120;
		entries = split(firstLord, start, cycle);

		// The years of the first dasa left at birth.
		double balance = (1 - passed) * YEARS[firstLord];
		int years = (int) balance;
		double months = (balance - years) * 12;
		entries.set(0, entries.get(0) + "\n" + AstroMath.lookup(AppState.strings, "rBalance") + " " + years + "Y "
				+ (int) months + "M " + (int) ((months - (int) months) * 30) + "D");
	}

	public DasaItem getDasa(int index) {
		// Index 0 is the dasa running at birth.
		return new DasaItem((firstLord + index) % 9, startOf(firstLord, start, cycle, index), part(firstLord, index, cycle));
	}

	/** Labels of the nine periods that divide a period of the given lord, start and length. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	static ArrayList split(int lord, double start, double length) {
		ArrayList labels = new ArrayList();
		for (int i = 0; i < 9; i++) {
			double end = start + part(lord, i, length);
			labels.add(AstroMath.lookup(AppState.strings, "Planet[" + LORDS[(lord + i) % 9] + "]") + "  " + date(start)
					+ " - " + date(end));
			start = end;
		}
		return labels;
	}

	static double part(int lord, int index, double length) {
		// E.g. a 20-year Venus dasa gives its Sun bhukti 20 × 6 / 120 = 1 year.
		return length * YEARS[(lord + index) % 9] / 120;
	}

	static double startOf(int lord, double start, double length, int index) {
		for (int i = 0; i < index; i++) {
			start += part(lord, i, length);
		}
		return start;
	}

	/** A calendar on the clock of the birth place (kept in UTC so that no summer time shifts it). */
	static Calendar clock() {
		// clear() zeroes all fields, so seconds and milliseconds left unset stay 0 and do not take
		// the current time.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		return calendar;
	}

	static String date(double time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Formatted in UTC to match clock(); the cast drops fractions of a millisecond.
		return dateFormat.format(new java.util.Date((long) time));
	}
}
