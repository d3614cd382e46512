package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import av.data.MuhurthaEntry;
import av.muhurtham.AdsController;

import com.galnoto.astrologytools.clickastro.tel.R;
import com.selvilia.components.DatePicker;
import com.selvilia.components.TimePicker;

/**
 * Muhurtham searches for the person born 1 Jan 2000 17:30 IST at Delhi (Moon in Swathi), from
 * 06:00 at 30-minute steps, for a marriage (occasion 23).
 */
@RunWith(RobolectricTestRunner.class)
public class MuhurthamTest {

	static final String RECORD = "DOB=01/01/2000|TOB=17:30|Place=Delhi,India,NCT|TZone=05:30:E|TCorr=0"
			+ "|Long=077:13:E|Lat=28:40:N|Name=Test|Gender=M";
	static final int MARRIAGE = 22;

	@Before
	public void setUp() {
		AstroCore.setLanguage("ENG");
		AstroCore.placeName = "Delhi,India,NCT";
		AstroCore.latitude = "28.40N";
		AstroCore.longitude = "077.13E";
		AstroCore.utcOffset = "05.30E";
		AstroCore.calcMode = "0";
		AstroCore.houseSystem = 200;
		AstroCore.ayanamsaValue = 50;
		AstroCore.chartType = 1;
		AstroCore.dataSummary = "Yes";
		AstroCore.personCity = "1";
		SCMainActivity.appHelper.initEngine();
		AstroCore.parsePersonData(RECORD);
		SCMainActivity.appHelper.recalculateChart();
	}

	/** Runs the form's search from 06:00 of a day of 2024 and waits for the result list. */
	private static MuhurthamViewActivity search(MuhurthamActivity form, int month, int day, int days, int occasion)
			throws InterruptedException {
		((DatePicker) form.findViewById(R.id.dtpMuhurtham)).setDate(2024, month, day);
		((TimePicker) form.findViewById(R.id.tpMuhurtham)).setCurrentHour(6);
		((Spinner) form.findViewById(R.id.spnDays)).setSelection(days - 1);
		((Spinner) form.findViewById(R.id.spnInterval)).setSelection(2);
		form.occasionSpinner.setSelection(occasion);
		form.SearchMuhurtha(null);
		MuhurthamViewActivity view = Robolectric.buildActivity(MuhurthamViewActivity.class,
				Shadows.shadowOf(form).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 3000 && view.messages == null; i++) {
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	private static List<MuhurthaEntry> entries(MuhurthamViewActivity view) {
		List<MuhurthaEntry> list = new ArrayList<MuhurthaEntry>();
		for (Object o : view.muhurthas)
			list.add((MuhurthaEntry) o);
		return list;
	}

	private static int weekday(MuhurthaEntry e) {
		Calendar c = Calendar.getInstance();
		c.setTime(e.startTime);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	private static MuhurthamActivity form() {
		return Robolectric.buildActivity(MuhurthamActivity.class).setup().get();
	}

	@Test
	public void marriageSearchOverThreeDays() throws Exception {
		MuhurthamViewActivity view = search(form(), Calendar.JANUARY, 1, 3, MARRIAGE);
		// Mon 1 Jan: Magha in the dark fifth, Dhanu lagna; Tue 2 Jan is no marriage day; Wed 3 Jan
		// in Uttara Phalguni and Hastha.
		assertEquals(7, view.messages.length);
		assertEquals("01/01/2024  06:30 to 01/01/2024  08:30", view.messages[0]);
		MuhurthaEntry first = entries(view).get(0);
		assertEquals(5, first.rasi);
		assertEquals(10, first.star);
		assertEquals(20, first.thithi);
		assertEquals(9, first.lagnaRasi);
		for (MuhurthaEntry e : entries(view)) {
			assertTrue(" 4 5 10 12 13 15 17 19 21 26 27 ".contains(" " + e.star + " "));
			assertTrue(" 2 3 5 7 10 11 12 13 15 17 18 20 22 25 ".contains(" " + e.thithi + " "));
			assertTrue(" 2 3 6 7 9 12 ".contains(" " + e.lagnaRasi + " "));
			assertTrue(weekday(e) != Calendar.TUESDAY);
		}
		assertEquals(View.VISIBLE, view.tryAnotherButton.getVisibility());

		// A tap shows the panchanga of the muhurtha.
		view.onItemClick(view.muhurthaList, null, 0, 0);
		ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		TableRow star = (TableRow) ((TableLayout) content.getChildAt(2)).getChildAt(1);
		assertEquals("Makha", ((TextView) star.getChildAt(2)).getText().toString());
	}

	@Test
	public void filterSettingsAreSavedAndApplied() throws Exception {
		form();
		MuhurthamSettingsActivity settings = Robolectric.buildActivity(MuhurthamSettingsActivity.class).setup().get();
		CheckBox wednesday = (CheckBox) settings.findViewById(R.id.chkWDay4);
		assertTrue(wednesday.isChecked());
		wednesday.setChecked(false);
		settings.SaveMuhurthamSettings(null);
		assertEquals("0", settings.getSharedPreferences("MSettings", 0).getString("WKDAY4", ""));
		assertTrue(settings.isFinishing());

		// A new search screen reads the saved settings: only Monday's muhurtha is left.
		MuhurthamViewActivity view = search(form(), Calendar.JANUARY, 1, 3, MARRIAGE);
		assertFalse(MuhurthamActivity.filterSettings.weekDays.isDay4());
		assertEquals(1, view.messages.length);
		assertEquals(Calendar.MONDAY, weekday(entries(view).get(0)));
	}

	@Test
	public void marriageSearchWithPartnerData() throws Exception {
		form();
		MuhurthamSettingsActivity settings = Robolectric.buildActivity(MuhurthamSettingsActivity.class).setup().get();
		((CheckBox) settings.findViewById(R.id.chkUseBirthData)).setChecked(true);
		settings.SaveMuhurthamSettings(null);

		MuhurthamActivity form = form();
		View partnerButton = form.findViewById(R.id.btnMuhurthamPartneer);
		assertEquals(View.GONE, partnerButton.getVisibility());
		form.occasionSpinner.setSelection(MARRIAGE);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, partnerButton.getVisibility());
		partnerButton.performClick();
		MuhurthamPartnerActivity partner = Robolectric.buildActivity(MuhurthamPartnerActivity.class,
				Shadows.shadowOf(form).getNextStartedActivity()).setup().get();
		// The partner, born 2 Jun 1995 at noon in Delhi, has the Moon in Punarvasu.
		MuhurthamPartnerActivity.datePicker.setDate(1995, Calendar.JUNE, 2);
		MuhurthamPartnerActivity.timePicker.setCurrentHour(12);
		MuhurthamPartnerActivity.timePicker.setCurrentMinute(0);
		partner.ContinueWithData(null);
		assertTrue(partner.isFinishing());
		assertNotNull(SCMainActivity.appHelper.adController.partnerData);

		// Hastha on Wed 31 Jan is the 7th star from Punarvasu, so only Fri 2 Feb in Swathi is left.
		MuhurthamViewActivity view = search(form, Calendar.JANUARY, 29, 7, MARRIAGE);
		assertEquals(5, view.messages.length);
		for (MuhurthaEntry e : entries(view)) {
			assertEquals(15, e.star);
			assertEquals(Calendar.FRIDAY, weekday(e));
		}
	}

	@Test
	public void searchWithNoResultShowsTheEmptyState() throws Exception {
		// Tuesday 2 Jan is no marriage day.
		MuhurthamViewActivity view = search(form(), Calendar.JANUARY, 2, 1, MARRIAGE);
		assertEquals(0, view.muhurthas.size());
		assertEquals("No Muhurthas Found", view.muhurthaList.getAdapter().getItem(0));
		view.onItemClick(view.muhurthaList, null, 0, 0);
		assertNull(ShadowDialog.getLatestDialog());
		view.tryAnotherButton.performClick();
		assertTrue(view.isFinishing());
	}

	@Test
	public void avoidedKalamsDropTheStepsThatOverlapThem() throws Exception {
		// Mon 22 Jan: Gulika kalam is about 13:51 to 15:11.
		MuhurthamActivity form = form();
		MuhurthamViewActivity view = search(form, Calendar.JANUARY, 22, 1, MARRIAGE);
		assertEquals("22/01/2024  13:30 to 22/01/2024  15:00", view.messages[2]);
		MuhurthamActivity.filterSettings.avoidPeriods.setGulika(true);
		view = search(form, Calendar.JANUARY, 22, 1, MARRIAGE);
		assertEquals(4, view.messages.length);
		assertEquals("22/01/2024  15:30 to 22/01/2024  16:30", view.messages[2]);
	}

	@Test
	public void taraBalaAvoidsTheThirdFifthAndSeventhStars() {
		assertTrue(MuhurthaHelper.tara(15, 15));
		assertFalse(MuhurthaHelper.tara(15, 17));
		assertFalse(MuhurthaHelper.tara(15, 19));
		assertFalse(MuhurthaHelper.tara(15, 21));
		assertTrue(MuhurthaHelper.tara(15, 24));
		// Counted on past Revati.
		assertFalse(MuhurthaHelper.tara(15, 12));
		assertTrue(MuhurthaHelper.tara(15, 2));
	}

	@Test
	public void occasionRules() {
		AdsController search = new AdsController(AstroCore.person, null, null, null, "0", 1);
		search.setOccasion(136);
		assertTrue(search.fits(10, 20, 2, 9));
		assertFalse(search.fits(10, 20, 3, 9)); // Tuesday
		assertFalse(search.fits(10, 30, 2, 9)); // new moon
		assertFalse(search.fits(1, 20, 2, 9)); // Aswini
		assertFalse(search.fits(10, 20, 2, 1)); // Mesha lagna
		search.setOccasion(0);
		assertFalse(search.fits(10, 20, 2, 9));
	}

	@Test
	public void partnerDataIsLoadedFromASavedFile() throws Exception {
		form();
		MuhurthamPartnerActivity partner = Robolectric.buildActivity(MuhurthamPartnerActivity.class).setup().get();
		Files.write(new File(partner.getDir("PERSON_DATA", Context.MODE_PRIVATE), "wife").toPath(),
				RECORD.replace("01/01/2000", "02/06/1995").replace("17:30", "12:05").replace("077:13", "080:17").getBytes());
		AppState.selectedFile = "wife";
		new PartnerChoiceListener(partner).onItemClick(0, 4);
		ShadowActivity shadow = Shadows.shadowOf(partner);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(1995, MuhurthamPartnerActivity.datePicker.getYear());
		assertEquals(Calendar.JUNE, MuhurthamPartnerActivity.datePicker.getMonth());
		assertEquals(5, MuhurthamPartnerActivity.timePicker.getMinute());
		assertEquals("080", MuhurthamPartnerActivity.longDegText.getText().toString());
		assertEquals("E", MuhurthamPartnerActivity.longDirText.getText().toString());
		assertEquals("28", MuhurthamPartnerActivity.latDegText.getText().toString());
	}
}
