package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import av.JMSClock.ClockState;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * The chart screens on the sanity birth, 1 Jan 2000 17:30 IST at Delhi (Lahiri): Sun in
 * Sagittarius, Moon in Libra (Swathi 4), lagna in Gemini; navamsa Sun Leo, Moon Pisces, lagna
 * Aquarius.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

	static final String RECORD = "DOB=01/01/2000|TOB=17:30|Place=Delhi,India,NCT|TZone=05:30:E|TCorr=0"
			+ "|Long=077:13:E|Lat=28:40:N|Name=Test|Gender=M";

	@Before
	public void setUp() {
		// The settings SCMainActivity reads at start-up on a first run, then its engine start.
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
		AstroCore.reportType = "1";
		AstroCore.saveKey = "0";
		AstroCore.personPlace = "0";
		AstroCore.personCity = "1";
		SCMainActivity.appHelper.initEngine();
		AstroCore.parsePersonData(RECORD);
		SCMainActivity.appHelper.recalculateChart();
	}

	private static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/** Opens the saved file name in a screen, as the title bar's "Open File" and the file list do. */
	private static void openFile(NavigationCallbacks screen, String name) {
		AppState.selectedFile = name;
		screen.openFileChooser();
		ShadowActivity shadow = Shadows.shadowOf((Activity) screen);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
	}

	@Test
	public void personalDataIsSavedAndLoadedBack() throws Exception {
		PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		// The form shows the person; change the name and save it as "test".
		assertEquals("077", PersonalDataActivity.longDegText.getText().toString());
		PersonalDataActivity.nameEdit.setText("Test");
		screen.SaveData(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View save = dialog.findViewById(R.id.btnSaveFile);
		assertFalse(save.isEnabled());
		((EditText) dialog.findViewById(R.id.edtPDFileName)).setText("te/st");
		assertEquals("test", ((EditText) dialog.findViewById(R.id.edtPDFileName)).getText().toString());
		assertTrue(save.isEnabled());
		save.performClick();
		File saved = new File(screen.getDir("PERSON_DATA", Context.MODE_PRIVATE), "test");
		assertEquals(RECORD, new String(Files.readAllBytes(saved.toPath())));
		assertEquals("test", AppState.recentFiles[0]);

		// Another person, then the saved one loaded back into the form and the chart.
		AstroCore.parsePersonData(RECORD.replace("01/01/2000", "15/08/1947"));
		PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		assertEquals(1947, PersonalDataActivity.datePicker.getYear());
		openFile(again, "test");
		assertEquals(2000, PersonalDataActivity.datePicker.getYear());
		assertEquals(2000, AstroCore.person.year);
		assertEquals(9, (int) (AstroCore.chartResult[1] / 30) + 1);
	}

	@Test
	public void rasiChartInEachStyle() {
		for (String style : new String[] { "1", "2", "3" }) {
			AstroCore.reportType = style;
			RasiActivity screen = Robolectric.buildActivity(RasiActivity.class).setup().get();
			Chart chart = (Chart) screen.findViewById(R.id.ChartRasi);
			chart.layout(0, 0, 420, 420);
			chart.draw(new Canvas(Bitmap.createBitmap(420, 420, Bitmap.Config.ARGB_8888)));
			assertEquals(" Su Me Gu", Chart.houseLabels[8]);
			assertEquals(" Mo", Chart.houseLabels[6]);
			assertEquals(" La", Chart.houseLabels[2]);
		}
	}

	@Test
	public void rasiCurrentDateAndTimeSetsThePersonToNow() {
		AstroCore.dataSummary = "No";
		RasiActivity screen = Robolectric.buildActivity(RasiActivity.class).setup().get();
		assertEquals(0, AppState.planetHouse11);
		screen.findViewById(R.id.btnCurrentDateTime).performClick();
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), AstroCore.person.year);
		assertEquals(ClockState.parsePosition(AstroCore.chartResult[2]), AppState.planetHouse2);
	}

	@Test
	public void amsakaIsTheNavamsaChartOfTheLoadedPerson() throws Exception {
		AstroCore.parsePersonData(RECORD.replace("17:30", "05:30"));
		SCMainActivity.appHelper.recalculateChart();
		AmsakaActivity screen = Robolectric.buildActivity(AmsakaActivity.class).setup().get();
		Files.write(new File(screen.getDir("PERSON_DATA", Context.MODE_PRIVATE), "test").toPath(), RECORD.getBytes());
		openFile(screen, "test");
		assertEquals(5, AppState.planetHouse1);
		assertEquals(12, AppState.planetHouse2);
		assertEquals(11, AppState.planetHouse10);
	}

	@Test
	public void bhavaTableByBhavaType() {
		BhavaActivity screen = Robolectric.buildActivity(BhavaActivity.class).setup().get();
		TableLayout table = (TableLayout) screen.findViewById(R.id.tblBhava);
		assertEquals(13, table.getChildCount());
		// Equal bhavas: the first has the lagna as its madhya, 15 degrees each side.
		assertEquals("Mithuna 1\u00b022'", cell(table, 1, 1));
		assertEquals("Mithuna 16\u00b022'", cell(table, 1, 2));
		assertEquals(3, AppState.planetHouse10);
		assertEquals(9, AppState.planetHouse1);

		// Sripathy: the first starts halfway between the 12th madhya and the lagna.
		AstroCore.personPlace = "1";
		screen = Robolectric.buildActivity(BhavaActivity.class).setup().get();
		table = (TableLayout) screen.findViewById(R.id.tblBhava);
		assertEquals("Vrishabha 29\u00b014'", cell(table, 1, 1));
		assertEquals("Sripathy Bhava", ((TextView) screen.findViewById(R.id.txtBhavaHeading)).getText().toString());
	}

	@Test
	public void spudamTable() {
		SpudamActivity screen = Robolectric.buildActivity(SpudamActivity.class).setup().get();
		TableLayout table = (TableLayout) screen.findViewById(R.id.tblSpudam);
		assertEquals(12, table.getChildCount());
		assertEquals("Mo", cell(table, 2, 0));
		assertEquals("Thula", cell(table, 2, 1));
		assertEquals("19\u00b028'", cell(table, 2, 2));
		assertEquals("Swathi", cell(table, 2, 3));
		assertEquals("4", cell(table, 2, 4));
		assertEquals("R", cell(table, 7, 5)); // Saturn
		assertEquals("", cell(table, 1, 5)); // Sun
	}

	@Test
	public void shodasaVargaTable() {
		ShodasaVargaActivity screen = Robolectric.buildActivity(ShodasaVargaActivity.class).setup().get();
		TableLayout table = (TableLayout) screen.findViewById(R.id.tblShodasaVarga);
		assertEquals(17, table.getChildCount());
		assertEquals("D9 Navamsa", cell(table, 6, 0));
		assertEquals("Simha", cell(table, 6, 1)); // Sun
		assertEquals("Meena", cell(table, 6, 2)); // Moon
		assertEquals("Dhanu", cell(table, 1, 1)); // Sun in D1
	}

	@Test
	public void prashnaWithRandomAndUserDefinedArudam() {
		ActivityController<PrashnaActivity> controller = Robolectric.buildActivity(PrashnaActivity.class).setup();
		PrashnaActivity screen = controller.get();
		// The chart and table are of this moment.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), AstroCore.person.year);
		TableLayout table = (TableLayout) screen.findViewById(R.id.tblPrashna);
		assertEquals(String.valueOf(AstroCore.person.year), cell(table, 0, 2).substring(6));

		Spinner type = (Spinner) screen.findViewById(R.id.spnArudamType);
		type.setSelection(1);
		((EditText) screen.findViewById(R.id.edtArudam)).setText("5");
		screen.findViewById(R.id.btnSetArudam).performClick();
		assertEquals(5, AstroCore.arudamHouse);

		type.setSelection(0);
		screen.findViewById(R.id.btnSetArudam).performClick();
		assertTrue(AstroCore.arudamHouse >= 1 && AstroCore.arudamHouse <= 12);

		// Leaving the screen gives the person back its own time.
		controller.pause();
		assertEquals(2000, AstroCore.person.year);
	}
}
