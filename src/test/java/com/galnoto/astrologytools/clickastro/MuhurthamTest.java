package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import av.data.MuhurthaEntry;
import av.muhurtham.MuhurthamSearch;

import com.galnoto.astrologytools.clickastro.tel.R;
import com.selvilia.components.DatePicker;
import com.selvilia.components.TimePicker;

/**
 * Muhurtham (grid 19): searches at Delhi from 06:00 at 30-minute steps for a marriage (the
 * occasion list's 23rd item), with the filter settings and the partner's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MuhurthamTest {

	/**
	 * Zero-based position in the occasion spinner, so 22 is the 23rd item.
	 */
	static final int MARRIAGE = 22;

	private static MuhurthamActivity openMuhurtham() throws Exception {
		// Grid position 19 opens the Muhurtham form.
		return (MuhurthamActivity) AppStart.open(AppStart.start(), 19);
	}

	/** Runs the form's search from 06:00 of a day of 2024 and waits for the result list. */
	private static MuhurthamViewActivity search(MuhurthamActivity form, int month, int day, int days) {
		((DatePicker) form.findViewById(R.id.dtpMuhurtham)).setDate(2024, month, day);
		((TimePicker) form.findViewById(R.id.tpMuhurtham)).setCurrentHour(6);
		((Spinner) form.findViewById(R.id.spnDays)).setSelection(days - 1);
		((Spinner) form.findViewById(R.id.spnInterval)).setSelection(2);
		// The occasion is set last, after the date, time, day count and interval it searches with.
		form.occasionSpinner.setSelection(MARRIAGE);
		form.SearchMuhurtha(null);
		// The result screen is built from the intent the form started, so it gets exactly the
		// search the form set up.
		MuhurthamViewActivity view = Robolectric.buildActivity(MuhurthamViewActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The list fills after setup, so messages and muhurthas are read only after settling.
		AppStart.settle();
		return view;
	}

	/**
	 * The view holds untyped objects. This keeps their order, so get(0) is the first muhurtha
	 * found.
	 */
	private static List<MuhurthaEntry> entries(MuhurthamViewActivity view) {
		List<MuhurthaEntry> list = new ArrayList<MuhurthaEntry>();
		for (Object o : view.muhurthas)
			list.add((MuhurthaEntry) o);
		return list;
	}

	/**
	 * Calendar numbering, with Sunday as 1, in the JVM's default time zone. Compare only with
	 * Calendar's constants.
	 */
	private static int weekday(MuhurthaEntry e) {
		Calendar c = Calendar.getInstance();
		c.setTime(e.startTime);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/** Opens the filter settings from the form, sets a check box, and saves them. */
	private static void saveSettings(MuhurthamActivity form, int box, boolean on) {
		// Each call opens a new settings screen, so a later save has to keep what an earlier save
		// stored.
		form.ShowMuhurthamSettings(null);
		MuhurthamSettingsActivity settings = Robolectric.buildActivity(MuhurthamSettingsActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		((CheckBox) settings.findViewById(box)).setChecked(on);
		settings.SaveMuhurthamSettings(null);
		// The screen finishes only when the save is accepted.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void marriageSearchOverThreeDays() throws Exception {
		// Months count from 0, as in Calendar. Three days from 1 Jan covers 1 to 3 Jan.
		MuhurthamViewActivity view = search(openMuhurtham(), Calendar.JANUARY, 1, 3);
		// Mon 1 Jan: Magha in the dark fifth, Dhanu lagna; Tue 2 Jan is no marriage day; Wed 3 Jan
		// in Uttara Phalguni and Hastha.
		assertEquals(7, view.messages.length);
		// Two spaces separate each date from its time.
		assertEquals("01/01/2024  06:30 to 01/01/2024  08:30", view.messages[0]);
		MuhurthaEntry first = entries(view).get(0);
		// All numbers count from 1: rasi 5 is Simha and star 10 is Magha. Thithi 20 is 15 bright
		// thithis plus the dark fifth. Lagna 9 is Dhanu.
		assertEquals(5, first.rasi);
		assertEquals(10, first.star);
		assertEquals(20, first.thithi);
		assertEquals(9, first.lagnaRasi);
		for (MuhurthaEntry e : entries(view)) {
			// The padding spaces keep, for example, star 1 from matching inside " 10 ".
			assertTrue(" 4 5 10 12 13 15 17 19 21 26 27 ".contains(" " + e.star + " "));
			assertTrue(" 2 3 5 7 10 11 12 13 15 17 18 20 22 25 ".contains(" " + e.thithi + " "));
			assertTrue(" 2 3 6 7 9 12 ".contains(" " + e.lagnaRasi + " "));
			// Tuesday is never a marriage day in this search.
			assertTrue(weekday(e) != Calendar.TUESDAY);
		}
		// The button shows even when muhurthas were found.
		assertEquals(View.VISIBLE, view.tryAnotherButton.getVisibility());

		// A tap shows the panchanga of the muhurtha.
		view.onItemClick(view.muhurthaList, null, 0, 0);
		// The dialog spells the star Makha. The newline makes the match end at the name.
		assertTrue(AppStart.text(AppStart.shownDialog()), AppStart.text(AppStart.shownDialog()).contains("Makha\n"));
	}

	@Test
	public void filterSettingsAreSavedAndApplied() throws Exception {
		MuhurthamActivity form = openMuhurtham();
		saveSettings(form, R.id.chkWDay4, false);
		// Both settings must be stored after two separate saves.
		saveSettings(form, R.id.chkGulika, true);
		// Check boxes are stored in "MSettings" as the strings "0" and "1".
		assertEquals("0", form.getSharedPreferences("MSettings", 0).getString("WKDAY4", ""));
		assertEquals("1", form.getSharedPreferences("MSettings", 0).getString("RBGUL", ""));
		// Only Monday's muhurtha is left of the three days.
		MuhurthamViewActivity view = search(form, Calendar.JANUARY, 1, 3);
		assertEquals(1, view.messages.length);
		assertEquals(Calendar.MONDAY, weekday(entries(view).get(0)));
		// Mon 22 Jan: the steps that overlap the Gulika kalam, about 13:51 to 15:11, are dropped.
		view = search(form, Calendar.JANUARY, 22, 1);
		// 22 Jan is searched alone, so the kalam's effect is seen without other days.
		assertEquals(4, view.messages.length);
		assertEquals("22/01/2024  10:30 to 22/01/2024  11:30", view.messages[1]);
		// The 15:00 to 15:30 step overlaps the kalam's end at about 15:11, so 15:30 is the first
		// step after the gap.
		assertEquals("22/01/2024  15:30 to 22/01/2024  16:30", view.messages[2]);
	}

	@Test
	public void marriageSearchWithPartnerData() throws Exception {
		MuhurthamActivity form = openMuhurtham();
		// The partner, born 2 Jun 1995 at noon in Delhi, has the Moon in Punarvasu; the person, the
		// sanity birth, in Swathi.
		AppStart.openRecord(form, "wife", ChartScreensTest.RECORD.replace("01/01/2000", "02/06/1995").replace("17:30", "12:00"));
		// The record opened last becomes the person.
		AppStart.openRecord(form, "test", ChartScreensTest.RECORD);
		saveSettings(form, R.id.chkUseBirthData, true);
		View partnerButton = form.findViewById(R.id.btnMuhurthamPartneer);
		// The partner button shows only for a marriage.
		assertEquals(View.GONE, partnerButton.getVisibility());
		form.occasionSpinner.setSelection(MARRIAGE);
		// The spinner's selection listener runs only when the looper settles.
		AppStart.settle();
		assertEquals(View.VISIBLE, partnerButton.getVisibility());
		partnerButton.performClick();
		MuhurthamPartnerActivity partner = Robolectric.buildActivity(MuhurthamPartnerActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The first of the recent files fills the partner's form.
		new PartnerChoiceListener(partner).onItemClick(0, 1);
		assertEquals(1995, MuhurthamPartnerActivity.datePicker.getYear());
		// Longitude degrees are shown as three digits.
		assertEquals("077", MuhurthamPartnerActivity.longDegText.getText().toString());
		// War Time (the fourth choice) is one hour, as Summer Time is.
		MuhurthamPartnerActivity.timeCorrectionSpinner.setSelection(3);
		partner.ContinueWithData(null);
		// Compare partnerData[2] after War Time and after Summer Time. Both are a one-hour
		// correction, so the values must agree.
		double warTimeMoon = SCMainActivity.appHelper.muhurthamSearch.partnerData[2];
		MuhurthamPartnerActivity.timeCorrectionSpinner.setSelection(1);
		partner.ContinueWithData(null);
		assertEquals(SCMainActivity.appHelper.muhurthamSearch.partnerData[2], warTimeMoon, 1e-9);
		MuhurthamPartnerActivity.timeCorrectionSpinner.setSelection(0);
		// The last continue, with no correction, is the one the search uses.
		partner.ContinueWithData(null);
		assertTrue(partner.isFinishing());

		// Hastha on Wed 31 Jan is the 7th star from Punarvasu, so only Fri 2 Feb in Swathi is left.
		MuhurthamViewActivity view = search(form, Calendar.JANUARY, 29, 7);
		// Counting inclusively from Punarvasu (7), Hastha (13) is the 7th star.
		assertEquals(5, view.messages.length);
		for (MuhurthaEntry e : entries(view)) {
			assertEquals(15, e.star);
			assertEquals(Calendar.FRIDAY, weekday(e));
		}
	}

	@Test
	public void searchWithNoResultShowsTheEmptyState() throws Exception {
		// Tuesday 2 Jan is no marriage day.
		MuhurthamViewActivity view = search(openMuhurtham(), Calendar.JANUARY, 2, 1);
		// The list shows a placeholder item while muhurthas stays empty.
		assertEquals(0, view.muhurthas.size());
		assertEquals("No Muhurthas Found", view.muhurthaList.getAdapter().getItem(0));
		Dialog shown = AppStart.shownDialog();
		view.onItemClick(view.muhurthaList, null, 0, 0);
		// Tapping the placeholder opens no panchanga dialog.
		assertSame(shown, AppStart.shownDialog());
		view.tryAnotherButton.performClick();
		assertTrue(view.isFinishing());
	}

	@Test
	public void timePickerOnA24HourClockShowsAndKeepsAnAfternoonHour() throws Exception {
		TimePicker picker = (TimePicker) openMuhurtham().findViewById(R.id.tpMuhurtham);
		// The hour is set while the clock is still 12-hour, then the clock type is switched.
		picker.setCurrentHour(17);
		picker.setClockType(24);
		assertEquals("17", ((EditText) picker.findViewById(R.id.hh_text)).getText().toString());
		picker.findViewById(R.id.mm_plus).performClick();
		// Stepping the minutes must not move the hour back to 5.
		assertEquals(17, picker.getHourOfDay());
	}

	@Test
	public void formRestoredWithoutAPersonCloses() throws Exception {
		AppStart.start();
		// The app is started first, then the person is cleared, as after a restore.
		AstroCore.person = null;
		assertTrue(Robolectric.buildActivity(MuhurthamActivity.class).setup().get().isFinishing());
	}

	@Test
	public void taraBalaAvoidsTheThirdFifthAndSeventhStars() {
		// Counting is inclusive from the birth star: 15 is the 1st, 17 the 3rd, 19 the 5th, 21 the
		// 7th. 24 is the 10th, which is the 1st of the next round of nine.
		assertTrue(MuhurthaHelper.tara(15, 15));
		assertFalse(MuhurthaHelper.tara(15, 17));
		assertFalse(MuhurthaHelper.tara(15, 19));
		assertFalse(MuhurthaHelper.tara(15, 21));
		assertTrue(MuhurthaHelper.tara(15, 24));
		// Counted on past Revati.
		assertFalse(MuhurthaHelper.tara(15, 12));
		// 13 + 2 makes 2 the 15th star. 15 mod 9 = 6.
		assertTrue(MuhurthaHelper.tara(15, 2));
	}

	@Test
	public void occasionRules() {
		// Only setOccasion and fits are used, so the other arguments are left null.
		MuhurthamSearch search = new MuhurthamSearch(null, null, null, null, "0", 1);
		search.setOccasion(136);
		// The arguments are star, thithi, weekday (Calendar numbering) and lagna. These are the
		// first marriage result's values, with Monday as 2.
		assertTrue(search.fits(10, 20, 2, 9));
		assertFalse(search.fits(10, 20, 3, 9)); // Tuesday
		assertFalse(search.fits(10, 30, 2, 9)); // new moon
		assertFalse(search.fits(1, 20, 2, 9)); // Aswini
		assertFalse(search.fits(10, 20, 2, 1)); // Mesha lagna
		search.setOccasion(0);
		// With occasion 0, even the values that fit above are refused.
		assertFalse(search.fits(10, 20, 2, 9));
	}
}
