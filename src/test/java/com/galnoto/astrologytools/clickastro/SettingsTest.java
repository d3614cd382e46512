package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * The settings list, the settings screen, the backup restore, the saved files and the places, on
 * the sanity birth of ChartScreensTest (1 Jan 2000 17:30 IST at Delhi, Lahiri).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static final String RECORD = ChartScreensTest.RECORD;
	static final String PLACENAME = "com.galnoto.astrologytools.clickastro.PLACENAME";

	@Before
	public void setUp() {
		new ChartScreensTest().setUp();
		AstroCore.pendingSearch = "0";
		AstroCore.personDate = "0";
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** Taps a button of the latest alert dialog; its listener runs from the main looper. */
	private static void tap(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The views of the given type and tag below root. */
	private static List<View> find(View root, Class<?> type, Object tag) {
		List<View> found = new ArrayList<View>();
		if (type.isInstance(root) && tag.equals(root.getTag()))
			found.add(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type, tag));
		return found;
	}

	private static PlaceSearchActivity search(String text) {
		Intent intent = new Intent(context(), PlaceSearchActivity.class).putExtra(PLACENAME, text);
		return Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();
	}

	private static View place(PlaceSearchActivity search, Class<?> type, String name) {
		List<View> views = find(search.getWindow().getDecorView(), type, name);
		return views.isEmpty() ? null : views.get(0);
	}

	/** The texts the Rasi chart draws, with where it draws them. */
	private static List<String> drawnRasiChart() {
		final List<String> texts = new ArrayList<String>();
		RasiActivity rasi = Robolectric.buildActivity(RasiActivity.class).setup().get();
		Chart chart = (Chart) rasi.findViewById(R.id.ChartRasi);
		chart.layout(0, 0, 420, 420);
		chart.draw(new Canvas(Bitmap.createBitmap(420, 420, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text + "@" + x + "," + y);
			}
		});
		return texts;
	}

	@Test
	public void settingsListSwitchesNotificationsAndShowsItsDialogs() {
		Set7Activity list = Robolectric.buildActivity(Set7Activity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lstSettings);
		ListAdapter adapter = rows.getAdapter();
		assertEquals(10, adapter.getCount());

		// Notifications are on until the row is tapped; then off in the form NotificationService reads.
		View notify = rows.getChildAt(6);
		assertTrue(((CheckBox) notify.findViewById(-16711800)).isChecked());
		rows.performItemClick(notify, 6, 6);
		assertEquals("0", context().getSharedPreferences("com.galnoto.astrologytools.clickastro", 0).getString("TTL_NOTIFY", ""));

		rows.performItemClick(rows.getChildAt(5), 5, 5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Privacy Policy", ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString());
		dialog.findViewById(R.id.btn_yes).performClick();
		assertFalse(dialog.isShowing());

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(SettingsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changedAyanamsaAndChartStyleAreUsedByTheNextChart() {
		double lahiriSun = AstroCore.chartResult[1];
		AstroCore.reportType = "1";

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((Spinner) settings.findViewById(R.id.spnAyanamsa)).setSelection(1); // Raman
		((Spinner) settings.findViewById(R.id.spnChartStyle)).setSelection(2); // North
		settings.findViewById(R.id.btnExport).performClick();

		assertTrue(settings.isFinishing());
		assertEquals("1", context().getSharedPreferences("AppSettings", 0).getString("Ayanamsa", ""));
		assertEquals("3", context().getSharedPreferences("AppSettings", 0).getString("Chart", ""));
		// Raman's ayanamsa is 1.4457 degrees less than Lahiri's.
		assertEquals(1.4457, AstroCore.chartResult[1] - lahiriSun, 0.0001);
		List<String> nextChart = drawnRasiChart();
		AstroCore.reportType = "1";
		assertNotEquals(drawnRasiChart(), nextChart);
	}

	@Test
	public void placePickedInSettingsIsSavedWithItsCoordinatesAndZone() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.autoCompleteSettingsPlace).performClick();
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putExtra(com.google.android.gms.location.places.a.a_2.EXTRA_NAME, "Chennai")
				.putExtra(com.google.android.gms.location.places.a.a_2.EXTRA_LATITUDE, 13.0827)
				.putExtra(com.google.android.gms.location.places.a.a_2.EXTRA_LONGITUDE, 80.2707));
		settings.findViewById(R.id.btnExport).performClick();

		assertEquals("Chennai", context().getSharedPreferences("AppSettings", 0).getString("Place", ""));
		assertEquals("13.05N", context().getSharedPreferences("AppSettings", 0).getString("Latitude", ""));
		assertEquals("080.16E", context().getSharedPreferences("AppSettings", 0).getString("Longitude", ""));
		assertEquals("05.30E", context().getSharedPreferences("AppSettings", 0).getString("TimeZone", ""));
		assertEquals(80, AstroCore.person.longDegrees);
		assertEquals(16, AstroCore.person.longMinutes);
	}

	@Test
	public void settingsAreRefusedWithABadUserDefinedAyanamsaOrNoPlace() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((Spinner) settings.findViewById(R.id.spnAyanamsa)).setSelection(4);
		((EditText) settings.findViewById(R.id.edtBaseYear)).setText("199");
		settings.findViewById(R.id.btnExport).performClick();
		assertEquals("Base Year should be in the range 200 to 600", ShadowToast.getTextOfLatestToast());
		((EditText) settings.findViewById(R.id.edtBaseYear)).setText("285");
		((EditText) settings.findViewById(R.id.edtPrecision)).setText("52");
		settings.findViewById(R.id.btnExport).performClick();
		assertEquals("Precision should be in the range 49 to 51", ShadowToast.getTextOfLatestToast());

		((EditText) settings.findViewById(R.id.edtPrecision)).setText("50");
		((Button) settings.findViewById(R.id.autoCompleteSettingsPlace)).setText(" ");
		settings.findViewById(R.id.btnExport).performClick();
		assertEquals("Please enter a valid Place", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		assertEquals("0", AstroCore.calcMode);
	}

	@Test
	public void backupMadeForTheTestIsRestoredFromTheChosenFolder() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.ImportData(null);
		Intent chooserIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		FileChooser chooser = Robolectric.buildActivity(FileChooser.class, chooserIntent).setup().get();

		// A new folder is made and entered; the backup is put there.
		Environment.getExternalStorageDirectory().mkdirs();
		chooser.findViewById(R.id.btnNewFolder).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("backup");
		tap(DialogInterface.BUTTON_POSITIVE);
		File folder = new File(Environment.getExternalStorageDirectory(), "backup");
		assertEquals(folder.getPath(), chooser.currentPath);
		String records = "ravi|" + RECORD + "#../outside|" + RECORD;
		Files.write(new File(folder, "SCMEPro_DataBackup.dat").toPath(), (AstroCore.md5(records) + "#" + records).getBytes());

		chooser.findViewById(R.id.btnSelectFolder).performClick();
		shadowOf(settings).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), null);

		File saved = settings.getDir("PERSON_DATA", Context.MODE_PRIVATE);
		assertEquals(RECORD, read(new File(saved, "ravi")));
		assertFalse(new File(saved.getParentFile(), "outside").exists());
		assertEquals("Data Restored Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupWithAWrongHashOrNoBackupFileIsNotRestored() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		File folder = Environment.getExternalStorageDirectory();
		folder.mkdirs();
		FileChooser.selectedDirectory = folder.getPath();
		settings.ImportData(null);
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("Error Opening Backup File", ShadowToast.getTextOfLatestToast());

		String records = "ravi|" + RECORD;
		Files.write(new File(folder, "SCMEPro_DataBackup.dat").toPath(), (AstroCore.md5(records + " ") + "#" + records).getBytes());
		settings.ImportData(null);
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("Restore Failed. Backup file is corrupted.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(settings.getDir("PERSON_DATA", Context.MODE_PRIVATE), "ravi").exists());
	}

	/** Saves the person in the Data form under the given name, as its Save button does. */
	private static void save(String name) {
		PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		data.SaveData(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtPDFileName)).setText(name);
		dialog.findViewById(R.id.btnSaveFile).performClick();
	}

	private static View fileRow(FileOpenActivity files, String name) {
		ListView list = (ListView) files.findViewById(R.id.lstFiles);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(name))
				return list.getAdapter().getView(i, null, list);
		return null;
	}

	@Test
	public void twoSavedFilesOneOpenedTheOtherDeleted() throws Exception {
		AppState.recentFiles = new String[] { "", "", "" };
		AppState.recentCount = 0;
		save("first");
		AstroCore.parsePersonData(RECORD.replace("01/01/2000", "15/08/1947"));
		save("second");
		AstroCore.parsePersonData(RECORD);

		RasiActivity rasi = Robolectric.buildActivity(RasiActivity.class).setup().get();
		rasi.openFileChooser();
		Intent filesIntent = shadowOf(rasi).getNextStartedActivityForResult().intent;
		FileOpenActivity files = Robolectric.buildActivity(FileOpenActivity.class, filesIntent).setup().get();
		assertEquals(2, ((ListView) files.findViewById(R.id.lstFiles)).getAdapter().getCount());
		fileRow(files, "second").performClick();
		assertTrue(files.isFinishing());
		shadowOf(rasi).receiveResult(filesIntent, shadowOf(files).getResultCode(), null);
		assertEquals(1947, AstroCore.person.year);

		files = Robolectric.buildActivity(FileOpenActivity.class).setup().get();
		fileRow(files, "first").findViewById(R.id.btnFileOpenDelete).performClick();
		assertEquals("File deleted", lastMessage());
		assertFalse(new File(files.getDir("PERSON_DATA", Context.MODE_PRIVATE), "first").exists());
		assertEquals("second", AppState.recentFiles[0]);
		assertEquals("", AppState.recentFiles[1]);
		assertNull(fileRow(files, "first"));

		// With no file left, the placeholder row picks nothing.
		fileRow(files, "second").findViewById(R.id.btnFileOpenDelete).performClick();
		fileRow(files, "No Files Found").performClick();
		assertFalse(files.isFinishing());
	}

	@Test
	public void placeIsFoundByItsFirstLettersAndPicked() {
		PlaceSearchActivity search = search("del");
		assertNull(place(search, TextView.class, "Dehradun"));
		place(search, TextView.class, "Delhi").performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertEquals("Delhi", AppState.placeName);
		assertEquals("05.30E", AppState.timeZone);
		assertEquals("077.13E", AppState.longitude);
		assertEquals("28.40N", AppState.latitude);
	}

	@Test
	public void everyListedPlaceHasTheFixedWidthsItsReadersTake() throws Exception {
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			String list = new String(Files.readAllBytes(new File(getClass().getResource("/av/RC/Place/" + letter + ".dat").toURI()).toPath()));
			for (String line : list.split("\n"))
				assertTrue(line, line.matches(letter + "[^,]*,\\d\\d\\.[0-5]\\d[EW],\\d{3}\\.[0-5]\\d[EW],\\d\\d\\.[0-5]\\d[NS],"));
		}
	}

	@Test
	public void addPlaceFormRefusesAnEmptyFieldAndSavesNoPlace() {
		PlaceSearchActivity search = search("Hampi");
		ViewGroup screen = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("No matching place found", ((TextView) screen.getChildAt(1)).getText().toString());
		screen.getChildAt(2).performClick();
		Intent formIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals("Hampi", AppState.placeName);

		PlaceModifyActivity form = Robolectric.buildActivity(PlaceModifyActivity.class, formIntent).setup().get();
		assertFalse(form.findViewById(R.id.btnDeletePlace).isEnabled());
		assertEquals("Hampi", ((EditText) form.findViewById(R.id.edtPlaceModiPlace)).getText().toString());
		int[] ids = { R.id.edtPlaceModiTimeZoneHour, R.id.edtPlaceModiTimeZoneMinute, R.id.edtPlaceModiTimeZoneDir,
				R.id.edtPlaceModiLongitudeHour, R.id.edtPlaceModiLongitudeMinute, R.id.edtPlaceModiLongitudeDir,
				R.id.edtPlaceModiLatitudeHour, R.id.edtPlaceModiLatitudeMinute };
		String[] values = { "05", "30", "E", "076", "28", "E", "15", "20" };
		for (int i = 0; i < ids.length; i++)
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		form.findViewById(R.id.btnPlaceEditSave).performClick();
		assertEquals("Please enter all values", lastMessage());

		((EditText) form.findViewById(R.id.edtPlaceModiLatitudeDir)).setText("N");
		((EditText) form.findViewById(R.id.edtPlaceModiTimeZoneDir)).setText("W");
		form.findViewById(R.id.btnPlaceEditSave).performClick();
		assertEquals("Time zone direction and Longitude direction not matching.", lastMessage());

		((EditText) form.findViewById(R.id.edtPlaceModiTimeZoneDir)).setText("E");
		form.findViewById(R.id.btnPlaceEditSave).performClick();
		assertEquals("You cannot modify the data", lastMessage());
		assertFalse(new File(form.getDir("UserPlace", Context.MODE_PRIVATE), "H.dat").exists());
	}

	@Test
	public void placeIsDeletedFromTheUsersOwnList() throws Exception {
		File list = new File(context().getDir("UserPlace", Context.MODE_PRIVATE), "D.dat");
		Files.write(list.toPath(), ("Dharwad,05.30E,075.01E,15.27N,\nDindigul,05.30E,077.59E,10.22N,\n"
				+ "Durg,05.30E,081.17E,21.11N,\n").getBytes());
		PlaceSearchActivity search = search("d");
		assertNotNull(place(search, TextView.class, "Delhi"));
		place(search, Button.class, "Dindigul").performClick();
		Intent formIntent = shadowOf(search).getNextStartedActivityForResult().intent;

		PlaceModifyActivity form = Robolectric.buildActivity(PlaceModifyActivity.class, formIntent).setup().get();
		assertEquals("077", ((EditText) form.findViewById(R.id.edtPlaceModiLongitudeHour)).getText().toString());
		assertEquals("22", ((EditText) form.findViewById(R.id.edtPlaceModiLatitudeMinute)).getText().toString());
		form.findViewById(R.id.btnDeletePlace).performClick();
		assertEquals("Delete Place?", lastMessage());
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Place Deleted", lastMessage());
		tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		assertEquals("Dharwad,05.30E,075.01E,15.27N,\nDurg,05.30E,081.17E,21.11N,\n", read(list));

		shadowOf(search).receiveResult(formIntent, Activity.RESULT_CANCELED, null);
		assertNull(place(search, Button.class, "Dindigul"));
		assertNotNull(place(search, Button.class, "Durg"));
	}
}
