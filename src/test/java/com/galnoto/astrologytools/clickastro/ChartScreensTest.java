package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * The chart screens, each run from the app's start with the sanity birth opened in it: 1 Jan 2000
 * 17:30 IST at Delhi (Lahiri): Sun in Sagittarius (Dhanu), Moon in Libra (Thula, Swathi 4), lagna in
 * Gemini (Mithuna); navamsa Sun Leo, Moon Pisces, lagna Aquarius.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

	/**
	 * Must match byte for byte what the form saves, because the save test compares the written
	 * file with it.
	 */
	static final String RECORD = "DOB=01/01/2000|TOB=17:30|Place=Delhi,India,NCT|TZone=05:30:E|TCorr=0"
			+ "|Long=077:13:E|Lat=28:40:N|Name=Test|Gender=M";

	private static String cell(Activity screen, int table, int row, int column) {
		// Row and column are child indexes in the TableLayout and in the TableRow.
		TableRow cells = (TableRow) ((TableLayout) screen.findViewById(table)).getChildAt(row);
		return ((TextView) cells.getChildAt(column)).getText().toString();
	}

	/** Draws a screen's chart and returns the bodies it shows in each sign, Aries first. */
	private static String[] drawn(Activity screen, int chart) {
		View view = screen.findViewById(chart);
		// A view that was never laid out has no size and would draw nothing, so it gets a 420 px
		// square first.
		view.layout(0, 0, 420, 420);
		view.draw(new Canvas(Bitmap.createBitmap(420, 420, Bitmap.Config.ARGB_8888)));
		// Copied because the next chart drawn refills the same static array.
		return Chart.houseLabels.clone();
	}

	/** Starts the app, taps grid item position and opens the sanity birth in its screen. */
	static Activity open(int position) throws Exception {
		Activity screen = AppStart.open(AppStart.start(), position);
		AppStart.openRecord(screen, "sanity", RECORD);
		return screen;
	}

	@Test
	public void personalDataIsEnteredSavedAndLoadedBack() throws Exception {
		PersonalDataActivity form = (PersonalDataActivity) AppStart.open(AppStart.start(), 17);
		PersonalDataActivity.nameEdit.setText("Test");
		// The month is 0-based here: (2000, 0, 1) is 1 Jan 2000, as in DOB=01/01/2000, and (1947,
		// 7, 15) further down is 15 Aug 1947.
		PersonalDataActivity.datePicker.setDate(2000, 0, 1);
		PersonalDataActivity.timePicker.setCurrentHour(17);
		PersonalDataActivity.timePicker.setCurrentMinute(30);
		// Acts as the Save button's handler, which opens the file name dialog.
		form.SaveData(null);
		Dialog dialog = AppStart.shownDialog();
		View save = dialog.findViewById(R.id.btnSaveFile);
		// Save stays disabled until a file name is typed.
		assertFalse(save.isEnabled());
		// The name filter drops a path separator.
		((EditText) dialog.findViewById(R.id.edtPDFileName)).setText("te/st");
		save.performClick();
		// "te/st" with the '/' dropped is saved as "test".
		File saved = new File(form.getDir("PERSON_DATA", Context.MODE_PRIVATE), "test");
		assertEquals(RECORD, new String(Files.readAllBytes(saved.toPath())));
		// Saving recomputed the chart: the sidereal Sun 256.52° lies in sign 9.
		assertEquals(9, (int) (AstroCore.chartResult[1] / 30) + 1);

		// Another date on the form, then the saved file opened back into it.
		PersonalDataActivity.datePicker.setDate(1947, 7, 15);
		AppStart.openRecord(form, "test", new String(Files.readAllBytes(saved.toPath())));
		// The date comes back from the file, replacing the 1947 one.
		assertEquals(2000, PersonalDataActivity.datePicker.getYear());
		assertEquals(0, PersonalDataActivity.datePicker.getMonth());
	}

	@Test
	public void rasiChartInEachStyleAndAtTheCurrentTime() throws Exception {
		SCMainActivity main = AppStart.start();
		AppStart.openRecord(AppStart.open(main, 1), "sanity", RECORD);
		for (String style : new String[] { "1", "2", "3" }) {
			// As the Settings screen's chart style sets it, for the screens opened after.
			AstroCore.chartStyle = style;
			// A new screen is opened for each style. Labels are indexed by sign, Aries at 0, so
			// the expected signs are the same in every style.
			String[] signs = drawn(AppStart.open(main, 1), R.id.ChartRasi);
			// 8 is Sagittarius, 6 Libra and 2 Gemini; every body's label is preceded by a space.
			assertEquals(" Su Me", signs[8]);
			assertEquals(" Mo", signs[6]);
			assertEquals(" La", signs[2]);
		}

		RasiActivity rasi = (RasiActivity) AppStart.open(main, 1);
		// Resets the person to this moment and recomputes. The Moon's sign index is then
		// floor(chartResult[2] / 30), counting from 0.
		rasi.findViewById(R.id.btnCurrentDateTime).performClick();
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), AstroCore.person.year);
		assertTrue(drawn(rasi, R.id.ChartRasi)[(int) (AstroCore.chartResult[2] / 30)].contains("Mo"));
	}

	@Test
	public void amsakaShowsTheNavamsaChart() throws Exception {
		String[] signs = drawn(open(2), R.id.ChartAmsaka);
		// Navamsa sign = floor(sidereal longitude / 3°20') mod 12. Sun 256.52° gives 76, so 4
		// (Leo); Moon 199.47° gives 59, so 11 (Pisces); lagna 76.37° gives 22, so 10 (Aquarius).
		assertEquals(" Su Sa", signs[4]);
		assertEquals(" Mo", signs[11]);
		assertEquals(" La", signs[10]);
	}

	@Test
	public void bhavaTableAndChartByBhavaType() throws Exception {
		Activity bhava = open(3);
		assertEquals("Equal Bhava", ((TextView) bhava.findViewById(R.id.txtBhavaHeading)).getText().toString());
		// Equal bhavas: the first has the lagna as its madhya, 15 degrees each side.
		assertEquals("Mithuna 1\u00b022'", cell(bhava, R.id.tblBhava, 1, 1));
		assertEquals("Mithuna 16\u00b022'", cell(bhava, R.id.tblBhava, 1, 2));
		String[] signs = drawn(bhava, R.id.ChartBhava);
		assertEquals(" Su Me", signs[8]);
		assertEquals(" La", signs[2]);

		// Sripathy, as the BhavaType setting sets it: the first starts halfway between the 12th
		// madhya and the lagna.
		AstroCore.bhavaType = "1";
		// Opened from the latest launch's main screen, since bhavaType is read when the screen
		// opens.
		bhava = AppStart.open(AppStart.controller.get(), 3);
		assertEquals("Sripathy Bhava", ((TextView) bhava.findViewById(R.id.txtBhavaHeading)).getText().toString());
		assertEquals("Vrishabha 29\u00b014'", cell(bhava, R.id.tblBhava, 1, 1));
	}

	@Test
	public void spudamTable() throws Exception {
		Activity spudam = open(4);
		assertEquals(11, ((TableLayout) spudam.findViewById(R.id.tblSpudam)).getChildCount());
		// Moon 223.324 - 23.853 = 199.47°, i.e. Thula 19°28'. Swathi spans 186°40' to 200°, and
		// its fourth pada starts at 196°40'.
		assertArrayEquals(new String[] { "Mo", "Thula", "19\u00b028'", "Swathi", "4" }, new String[] {
				cell(spudam, R.id.tblSpudam, 2, 0), cell(spudam, R.id.tblSpudam, 2, 1), cell(spudam, R.id.tblSpudam, 2, 2),
				cell(spudam, R.id.tblSpudam, 2, 3), cell(spudam, R.id.tblSpudam, 2, 4) });
		assertEquals("", cell(spudam, R.id.tblSpudam, 1, 5)); // Sun
		// Column 5 marks a retrograde body with "R" and is empty otherwise.
		assertEquals("R", cell(spudam, R.id.tblSpudam, 7, 5)); // Saturn
	}

	@Test
	public void shodasaVargaTable() throws Exception {
		Activity vargas = open(14);
		assertEquals(17, ((TableLayout) vargas.findViewById(R.id.tblShodasaVarga)).getChildCount());
		assertEquals("Dhanu", cell(vargas, R.id.tblShodasaVarga, 1, 1)); // Sun in D1
		assertEquals("D9 Navamsa", cell(vargas, R.id.tblShodasaVarga, 6, 0));
		assertEquals("Simha", cell(vargas, R.id.tblShodasaVarga, 6, 1)); // Sun
		assertEquals("Meena", cell(vargas, R.id.tblShodasaVarga, 6, 2)); // Moon
	}

	@Test
	public void prashnaWithARandomAndAUserDefinedArudam() throws Exception {
		SCMainActivity main = AppStart.start();
		AppStart.openRecord(AppStart.open(main, 1), "sanity", RECORD);
		// Grid item 6 charts the present moment, not the opened birth.
		PrashnaActivity prashna = (PrashnaActivity) AppStart.open(main, 6);
		// The chart and table are of this moment.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
				cell(prashna, R.id.tblPrashna, 0, 2).substring(6));

		Spinner type = (Spinner) prashna.findViewById(R.id.spnArudamType);
		// Type 1 takes the house typed into edtArudam; type 0, used further down, picks one from 1
		// to 12.
		type.setSelection(1);
		((EditText) prashna.findViewById(R.id.edtArudam)).setText("5");
		prashna.findViewById(R.id.btnSetArudam).performClick();
		assertEquals(5, AstroCore.arudamHouse);
		// The table's three columns have their own widths.
		TableRow row = (TableRow) ((TableLayout) prashna.findViewById(R.id.tblPrashna)).getChildAt(0);
		int[] widths = {R.dimen.PrashnaTblCol1Width, R.dimen.PrashnaTblCol2Width, R.dimen.PrashnaTblCol3Width};
		for (int i = 0; i < 3; i++) {
			assertEquals(prashna.getResources().getDimensionPixelOffset(widths[i]), ((TextView) row.getChildAt(i)).getMaxWidth());
		}
		// In Telugu the arudam label is drawn a character at a time, each after the one before.
		final StringBuilder chars = new StringBuilder();
		final List<Float> xs = new ArrayList<Float>();
		View chart = prashna.findViewById(R.id.ChartPrashna);
		chart.layout(0, 0, 420, 420);
		// This canvas records single-character draws with their x positions instead of drawing.
		chart.draw(new Canvas(Bitmap.createBitmap(420, 420, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Only one-character draws are kept, so the label's characters sit next to each
				// other in the record.
				if (text.length() == 1) {
					chars.append(text);
					xs.add(x);
				}
			}
		});
		String label = AstroMath.lookup(AppState.strings, "rArudam");
		int at = chars.indexOf(label);
		assertTrue(chars.toString(), at >= 0);
		for (int i = 1; i < label.length(); i++) {
			// Each character must lie strictly to the right of the one before it.
			assertTrue(xs.get(at + i) > xs.get(at + i - 1));
		}
		// A tap on the chart, down, move and up, is one click.
		final int[] clicks = {0};
		chart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks[0]++;
			}
		});
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// Down, move and up all at the same point, so the move stays within touch slop and the
			// gesture counts as a click.
			chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 100, 0));
		}
		assertEquals(1, clicks[0]);
		type.setSelection(0);
		prashna.findViewById(R.id.btnSetArudam).performClick();
		assertTrue(AstroCore.arudamHouse >= 1 && AstroCore.arudamHouse <= 12);

		// Leaving the screen (its onPause) gives the person back its own time.
		prashna.onPause();
		assertEquals(2000, AstroCore.person.year);
		assertEquals(9, (int) (AstroCore.chartResult[1] / 30) + 1);
	}
}
