package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Vimshottari dasas (grid 7) and KP sub lords (grid 16) of the sanity birth, 1 Jan 2000 17:30 IST
 * at Delhi. Its Moon (Lahiri) is at 199°28', late in Swathi (186°40' to 200°), Rahu's star: by
 * hand, Rahu's 18 years less the part already run, (200 - 199.47) / 13.333 × 18 = 0.715 years =
 * 0Y 8M 17D.
 */
@RunWith(RobolectricTestRunner.class)
public class DasaTest {

	/** Opens grid item position with the sanity birth loaded through its "Open File". */
	private static Activity openWithBirth(int position) throws Exception {
		// The record is loaded only after the screen is open, through its own "Open File".
		Activity screen = AppStart.open(AppStart.start(), position);
		AppStart.openRecord(screen, "test", ChartScreensTest.RECORD);
		return screen;
	}

	private static Object row(Activity a, int list, int index) {
		return ((ListView) a.findViewById(list)).getAdapter().getItem(index);
	}

	/** Taps a row of a dasa list and returns the screen that the tap starts, built and resumed. */
	private static Activity tap(Activity a, int list, int index) throws Exception {
		((ListView) a.findViewById(list)).performItemClick(null, index, index);
		// Takes the intent that the tap started, so the screen is built with the extras it was
		// given.
		Intent next = shadowOf(a).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next).setup().get();
	}

	@Test
	public void dasaListStartsWithTheBalanceOfRahu() throws Exception {
		Activity dasa = openWithBirth(7);
		// Index 2 holds the Moon's longitude, as the check below requires.
		double moon = AstroCore.chartResult[2];
		assertEquals(199.47, moon, 0.02);
		assertEquals(9, ((ListView) dasa.findViewById(R.id.lvDasaBhukti)).getAdapter().getCount());
		// Worked through: (200 - 199.47) / 13.333 × 18 × 12 = 8.59 months. That gives 8 whole
		// months, then 0.59 × 30 = 17 days.
		double months = (200 - moon) / (40 / 3.0) * 18 * 12;
		assertEquals(8, (int) months);
		// The day count is built from the computed Moon with 30-day months, so a shift of the
		// longitude within tolerance still matches.
		assertEquals("Rahu  19/09/1982 - 18/09/2000\nBalance at birth 0Y 8M " + (int) ((months - 8) * 30) + "D",
				row(dasa, R.id.lvDasaBhukti, 0));
		assertEquals("Jupiter  18/09/2000 - 18/09/2016", row(dasa, R.id.lvDasaBhukti, 1));
		// The nine periods from Rahu's start fill the whole 120-year cycle. The ninth, Mars,
		// therefore ends 120 years after Rahu began.
		assertEquals("Mars  19/09/2095 - 20/09/2102", row(dasa, R.id.lvDasaBhukti, 8));
	}

	@Test
	public void bhuktiParyantharAndSukshmaByTaps() throws Exception {
		// Jupiter's dasa, its own bhukti first: 16 × 16 / 120 years.
		Activity bhukti = tap(openWithBirth(7), R.id.lvDasaBhukti, 1);
		// 16 × 16 / 120 = 2.133 years, about 2Y 1M 18D.
		assertEquals("Jupiter  18/09/2000 - 07/11/2002", row(bhukti, R.id.lvDasaBhukti, 0));
		// The ninth bhukti, Rahu's, ends on the dasa's own end.
		assertEquals("Rahu  26/04/2014 - 18/09/2016", row(bhukti, R.id.lvDasaBhukti, 8));

		// Its third bhukti, Mercury's, then Mercury's paryanthar first.
		Activity paryanthar = tap(bhukti, R.id.lvDasaBhukti, 2);
		assertEquals("Mercury  20/05/2005 - 14/09/2005", row(paryanthar, R.id.lvDasaParyanthar, 0));
		assertEquals("Sun  19/03/2006 - 30/04/2006", row(paryanthar, R.id.lvDasaParyanthar, 3));

		// The Sun's paryanthar: nine sukshmas from the Sun that fill it exactly.
		Activity sukshma = tap(paryanthar, R.id.lvDasaParyanthar, 3);
		// Sukshma rows are tagged with their index, 0 to 8, and the tag lookup matches the boxed
		// Integer by equals.
		TextView first = (TextView) sukshma.getWindow().getDecorView().findViewWithTag(0);
		TextView last = (TextView) sukshma.getWindow().getDecorView().findViewWithTag(8);
		assertEquals("Sun  19/03/2006 - 21/03/2006", first.getText().toString());
		// The last sukshma ends on the paryanthar's end, with no gap or overrun.
		assertEquals("Venus  23/04/2006 - 30/04/2006", last.getText().toString());
	}

	@Test
	public void levelsRestoredWithoutTheEarlierLevelClose() throws Exception {
		AppStart.start();
		// Each level reads its input from a static field. With these cleared, each level must
		// finish as soon as it is built, without the level before it open.
		DasaActivity.dasaData = null;
		DasaBhuktiActivity.selectedDasa = null;
		DasaParyantharActivity.selectedBhukti = null;
		for (Class<? extends Activity> level : new Class[] {DasaBhuktiActivity.class, DasaParyantharActivity.class,
				DasaSukshmaActivity.class}) {
			assertTrue(Robolectric.buildActivity(level).setup().get().isFinishing());
		}
	}

	@Test
	public void dasaSystemOneCountsYearsOf360Days() throws Exception {
		openWithBirth(7);
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Only "1" switches to 360-day years; "0" keeps years of 365.25 days.
		for (String system : new String[] {"0", "1"}) {
			AstroCore.dasaSystem = system;
			String jupiter = (String) new DasaData().entries.get(1);
			// The substrings depend on the 7-letter "Jupiter" and two spaces: the start date is at
			// 9 to 19, the end date from 22. Dividing by 86400000 ms turns the gap into whole
			// days. The UTC formatter keeps daylight shifts out.
			long days = (f.parse(jupiter.substring(22)).getTime() - f.parse(jupiter.substring(9, 19)).getTime()) / 86400000;
			// 16 × 360 = 5760 days against 16 × 365.25 = 5844, with one day's slack for rounding.
			assertEquals(system.equals("1") ? 16 * 360 : 16 * 365.25, days, 1);
		}
	}

	@Test
	public void subLordTableOfTheSanityBirth() throws Exception {
		TableLayout table = (TableLayout) openWithBirth(16).findViewById(R.id.tblSubLord);
		// A header row, then 9 planets, then 12 cusps.
		assertEquals(1 + 9 + 12, table.getChildCount());
		// Sun 256°31': Sagittarius, Purvashada (Venus), 28.7 of its 120 parts: the Moon's sub.
		assertArrayEquals(new String[] {"Sun", "Jupiter", "Venus", "Moon"}, cells(table, 1));
		// Moon 199°28': Libra, Swathi (Rahu), 115.2 parts: the last, Mars's, sub.
		assertArrayEquals(new String[] {"Moon", "Venus", "Rahu", "Mars"}, cells(table, 2));
		// Cusp 1, the lagna 76°22': Gemini, Ardra (Rahu), 87.3 parts: Venus's sub.
		assertArrayEquals(new String[] {"Cusp 1", "Mercury", "Rahu", "Venus"}, cells(table, 10));
	}

	private static String[] cells(TableLayout table, int index) {
		TableRow row = (TableRow) table.getChildAt(index);
		String[] s = new String[row.getChildCount()];
		for (int i = 0; i < s.length; i++) {
			s[i] = ((TextView) row.getChildAt(i)).getText().toString();
		}
		return s;
	}

	@Test
	public void subsFollowTheVimshottariYears() {
		// Aries opens with Ketu's star; its Ketu sub takes 7/120 of 13°20', i.e. 0°46'40".
		assertArrayEquals(new int[] {3, 9, 9}, SubLordActivity.lords(0.777));
		assertArrayEquals(new int[] {3, 9, 6}, SubLordActivity.lords(0.778));
		// The end of Revathi (Mercury's star), whose ninth sub is Saturn's.
		assertArrayEquals(new int[] {5, 4, 7}, SubLordActivity.lords(359.99));
	}
}
