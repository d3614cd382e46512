/*
 * Drives the settings list, the settings screen and its backup restore, the saved files of the
 * Data screen, and the place search and place editor under Robolectric, each test starting the app
 * with AppStart and reaching its screen by grid position or by taps. A screen that another screen
 * starts is built from its captured intent with screen(), and its result is handed back with
 * receiveResult, so the calling screen handles it as it would after a real return. Outcomes are
 * read from shared preferences, from files in the app's private directories and external storage,
 * from static fields of AstroCore and PersonalDataActivity, and from the latest toast or alert
 * dialog. The fields partner and searchIntent are set by search(), so tests that read them call it
 * first.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * The settings list (grid 20), the settings screen with its backup restore, the saved files of the
 * Data screen (grid 17), and the place search and editor that Muhurtham's partner data opens, each
 * run from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The screen that intent starts, built and resumed. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T screen(Intent intent) throws Exception {
		// The class comes from the intent's component name, so the intent must name an explicit
		// component. setup() takes the activity through create, start and resume before it is
		// returned. The cast is unchecked, so a wrong T fails only where the caller assigns the
		// result.
		return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** The settings screen, from the settings list's first row. */
	private static SettingsActivity settings(SCMainActivity main) throws Exception {
		// Grid position 20 is the settings list.
		Activity list = AppStart.open(main, 20);
		ListView rows = list.findViewById(R.id.lstSettings);
		// Clicking the first row runs the list's item listener, which starts the settings screen.
		// getNextStartedActivity takes that intent off the shadow's queue of started intents.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		return screen(shadowOf(list).getNextStartedActivity());
	}

	private static SharedPreferences appSettings() {
		// Mode 0 is Context.MODE_PRIVATE. "AppSettings" is the file in which the tests find
		// Ayanamsa, Chart, Place, Language and the LastSaved entries.
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", 0);
	}

	private static String lastMessage() {
		// An alert dialog must already have been shown; the message is compared as plain text.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void tap(int button) {
		// Clicks the given button of the latest alert dialog, then calls AppStart.settle(), as the
		// other helpers do after a click whose effect is checked next.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppStart.settle();
	}

	@Test
	public void settingsListSwitchesNotificationsAndShowsItsDialogs() throws Exception {
		Set7Activity list = (Set7Activity) AppStart.open(AppStart.start(), 20);
		ListView rows = list.findViewById(R.id.lstSettings);
		// The adapter holds ten rows.
		assertEquals(10, rows.getAdapter().getCount());
		// A laid-out row shows its label, on one line at its natural height.
		TextView label = rows.getChildAt(0).findViewById(R.id.desc);
		assertTrue(label.getWidth() > 0 && rows.getChildAt(0).getHeight() < 3 * label.getLineHeight());

		// Notifications are on until the row is tapped; then off in the form NotificationService reads.
		View notify = rows.getChildAt(6);
		assertTrue(((CheckBox) notify.findViewById(-16711800)).isChecked());
		rows.performItemClick(notify, 6, 6);
		assertEquals("0", list.getSharedPreferences("com.galnoto.astrologytools.clickastro", 0).getString("TTL_NOTIFY", ""));
		// The row made again, while the first still shows, takes the item's check box over.
		CheckBox box = notify.findViewById(-16711800);
		assertSame(box, rows.getAdapter().getView(6, null, rows).findViewById(-16711800));

		// Row 5 opens the Privacy Policy dialog, and its btn_yes closes it.
		rows.performItemClick(rows.getChildAt(5), 5, 5);
		Dialog dialog = AppStart.shownDialog();
		assertEquals("Privacy Policy", ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString());
		dialog.findViewById(R.id.btn_yes).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Whether the Rasi chart of screen draws a slanting line (the North style does; the South does not). */
	private static boolean drawsSlantingLines(Activity screen) {
		// A one-element array, because the anonymous Canvas can only capture an effectively final
		// local; the override writes into it.
		final boolean[] slanting = { false };
		Chart chart = (Chart) screen.findViewById(R.id.ChartRasi);
		// Without a layout the chart would have zero width and height. The chart is given 420 by
		// 420 pixels to match the bitmap.
		chart.layout(0, 0, 420, 420);
		// The Canvas subclass records each drawLine call but draws nothing. Lines drawn through
		// other Canvas methods are not seen.
		chart.draw(new Canvas(Bitmap.createBitmap(420, 420, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				// A line counts as slanting only when both x and y change; horizontal and vertical
				// lines leave the flag as it is, and |= keeps it true once it is set.
				slanting[0] |= startX != stopX && startY != stopY;
			}
		});
		return slanting[0];
	}

	@Test
	public void changedAyanamsaAndChartStyleAreUsedByTheNextChart() throws Exception {
		SCMainActivity main = AppStart.start();
		// With the default settings, the Rasi chart at grid position 1 draws no slanting line.
		assertFalse(drawsSlantingLines(AppStart.open(main, 1)));
		// Index 1 of chartResult, taken as the Sun's position under the default ayanamsa, is read
		// after the chart screen has opened.
		double lahiriSun = AstroCore.chartResult[1];

		SettingsActivity settings = settings(main);
		((Spinner) settings.findViewById(R.id.spnAyanamsa)).setSelection(1); // Raman
		((Spinner) settings.findViewById(R.id.spnChartStyle)).setSelection(2); // North
		// btnExport checks the form, saves it and finishes the screen.
		settings.findViewById(R.id.btnExport).performClick();
		assertTrue(settings.isFinishing());
		assertEquals("1", appSettings().getString("Ayanamsa", ""));
		// The stored values are not the spinner positions: ayanamsa position 1 is stored as "1",
		// but chart style position 2 is stored as "3".
		assertEquals("3", appSettings().getString("Chart", ""));

		// Reopening the chart after the save picks up the new style and ayanamsa.
		assertTrue(drawsSlantingLines(AppStart.open(main, 1)));
		// Raman's ayanamsa is 1.4457 degrees less than Lahiri's.
		assertEquals(1.4457, AstroCore.chartResult[1] - lahiriSun, 0.0001);
	}

	@Test
	public void settingsAreRefusedWithABadUserDefinedAyanamsaOrNoPlaceAndSaveAPickedPlace() throws Exception {
		SettingsActivity settings = settings(AppStart.start());
		((Spinner) settings.findViewById(R.id.spnAyanamsa)).setSelection(4); // User defined
		((EditText) settings.findViewById(R.id.edtBaseYear)).setText("199");
		settings.findViewById(R.id.btnExport).performClick();
		// The checks run in order: base year, then precision, then place. Each refused save shows
		// only the first failing check.
		assertEquals("Base Year should be in the range 200 to 600", ShadowToast.getTextOfLatestToast());
		((EditText) settings.findViewById(R.id.edtBaseYear)).setText("285 ");
		((EditText) settings.findViewById(R.id.edtPrecision)).setText("52");
		settings.findViewById(R.id.btnExport).performClick();
		assertEquals("Precision should be in the range 49 to 51", ShadowToast.getTextOfLatestToast());
		((EditText) settings.findViewById(R.id.edtPrecision)).setText("50.5");
		Button place = settings.findViewById(R.id.autoCompleteSettingsPlace);
		// A place of a single space is refused, the same as an empty one.
		place.setText(" ");
		settings.findViewById(R.id.btnExport).performClick();
		assertEquals("Please enter a valid Place", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		// Ayanamsa still reads "0", so none of the refused saves wrote anything.
		assertEquals("0", appSettings().getString("Ayanamsa", ""));

		// A place picked with the place picker is saved in the fixed-width forms.
		place.performClick();
		// Tapping the place button starts the place picker for a result. The picker's name,
		// latitude and longitude extras are fed back as its answer.
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putExtra(com.google.android.gms.location.places.ui.PlaceAutocomplete.EXTRA_NAME, "Chennai")
				.putExtra(com.google.android.gms.location.places.ui.PlaceAutocomplete.EXTRA_LATITUDE, 13.0827)
				.putExtra(com.google.android.gms.location.places.ui.PlaceAutocomplete.EXTRA_LONGITUDE, 80.2707));
		AppStart.settle();
		settings.findViewById(R.id.btnExport).performClick();
		assertTrue(settings.isFinishing());
		assertEquals("Chennai", appSettings().getString("Place", ""));
		// The stored form is degrees and minutes. For example, 13.0827 gives 13 degrees, and
		// 0.0827 × 60 = 4.96 minutes, which is stored as 05, so "13.05N".
		assertEquals("13.05N", appSettings().getString("Latitude", ""));
		// 80.2707 gives 80 degrees, and 0.2707 × 60 = 16.24 minutes, which is stored as 16. The
		// degrees are padded to three digits, so "080.16E".
		assertEquals("080.16E", appSettings().getString("Longitude", ""));
		assertEquals("05.30E", appSettings().getString("TimeZone", ""));
		// The person's longitude is held as whole degrees and minutes, matching the stored string.
		assertEquals(80, AstroCore.person.longDegrees);
		assertEquals(16, AstroCore.person.longMinutes);
		// The base year entered as "285 " is saved as 285, and the precession as exactly 50.5.
		assertEquals(285, AstroCore.ayanamsaBaseYear);
		assertEquals(50.5, AstroCore.ayanamsaPrecession, 0);
	}

	@Test
	public void backupMadeForTheTestIsRestoredFromTheChosenFolder() throws Exception {
		SettingsActivity settings = settings(AppStart.start());
		settings.findViewById(R.id.btnImport).performClick();
		Intent chooserIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		FileChooser chooser = screen(chooserIntent);

		// A new folder is made and entered; the backup is put there.
		chooser.findViewById(R.id.btnNewFolder).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("backup");
		tap(DialogInterface.BUTTON_POSITIVE);
		File folder = new File(Environment.getExternalStorageDirectory(), "backup");
		// After the positive button, the chooser's currentPath is the new folder, so the chooser
		// has moved into it.
		assertEquals(folder.getPath(), chooser.currentPath);
		// Records are separated by '#', and each one is a name, '|', then the record. The second
		// name, "../outside", points one level above the restore directory.
		String records = "ravi|" + ChartScreensTest.RECORD + "#../outside|" + ChartScreensTest.RECORD;
		// The backup file is AstroCore.md5 of the record text, then '#', then the record text.
		Files.write(new File(folder, "SCMEPro_DataBackup.dat").toPath(), (AstroCore.md5(records) + "#" + records).getBytes());

		chooser.findViewById(R.id.btnSelectFolder).performClick();
		// The chooser's result code is passed back with no data intent.
		shadowOf(settings).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), null);
		File saved = settings.getDir("PERSON_DATA", Context.MODE_PRIVATE);
		// The record is written to a file named after the record's name, inside PERSON_DATA.
		assertEquals(ChartScreensTest.RECORD, new String(Files.readAllBytes(new File(saved, "ravi").toPath())));
		// "../outside" would resolve beside PERSON_DATA, and no file is written there.
		assertFalse(new File(saved.getParentFile(), "outside").exists());
		assertEquals("Data Restored Successfully", ShadowToast.getTextOfLatestToast());
	}

	/** Settings' Restore, with the folder that the chooser opens in selected. */
	private static void restoreFromTheFirstFolder(SettingsActivity settings) throws Exception {
		// Restore starts the folder chooser for a result. Selecting the folder that the chooser
		// opens in, then handing back its result code, starts the restore.
		settings.findViewById(R.id.btnImport).performClick();
		Intent chooserIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		FileChooser chooser = screen(chooserIntent);
		chooser.findViewById(R.id.btnSelectFolder).performClick();
		shadowOf(settings).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), null);
	}

	@Test
	public void backupWithAWrongHashOrNoBackupFileIsNotRestored() throws Exception {
		SettingsActivity settings = settings(AppStart.start());
		restoreFromTheFirstFolder(settings);
		// The chooser opens in a folder that has no backup file yet, so the restore fails to open
		// one.
		assertEquals("Error Opening Backup File", ShadowToast.getTextOfLatestToast());

		String records = "ravi|" + ChartScreensTest.RECORD;
		// The backup is written to the root of external storage, the folder that
		// restoreFromTheFirstFolder selects.
		Files.write(new File(Environment.getExternalStorageDirectory(), "SCMEPro_DataBackup.dat").toPath(),
				(AstroCore.md5(records + " ") + "#" + records).getBytes());
		restoreFromTheFirstFolder(settings);
		assertEquals("Restore Failed. Backup file is corrupted.", ShadowToast.getTextOfLatestToast());
		// A corrupted backup writes no record at all.
		assertFalse(new File(settings.getDir("PERSON_DATA", Context.MODE_PRIVATE), "ravi").exists());
	}

	/** Saves the Data screen's person as file name with its Save button. */
	private static void save(PersonalDataActivity data, String name) {
		// Calls the Save button's handler directly, with a null view. It shows the file name
		// dialog, which is then filled in and confirmed.
		data.SaveData(null);
		Dialog dialog = AppStart.shownDialog();
		((EditText) dialog.findViewById(R.id.edtPDFileName)).setText(name);
		dialog.findViewById(R.id.btnSaveFile).performClick();
		AppStart.settle();
	}

	private static View fileRow(FileOpenActivity files, String name) {
		// The row is made with getView and no convertView, so a click on it goes through the row's
		// own listeners rather than the ListView's item click. The result is null when no item
		// equals name.
		ListView list = (ListView) files.findViewById(R.id.lstFiles);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(name))
				return list.getAdapter().getView(i, null, list);
		return null;
	}

	@Test
	public void twoSavedFilesOneOpenedTheOtherDeleted() throws Exception {
		SCMainActivity main = AppStart.start();
		PersonalDataActivity data = (PersonalDataActivity) AppStart.open(main, 17);
		PersonalDataActivity.datePicker.setDate(1947, 7, 15);
		save(data, "first");
		// Each save uses a freshly opened Data screen.
		data = (PersonalDataActivity) AppStart.open(main, 17);
		PersonalDataActivity.datePicker.setDate(2000, 0, 1);
		save(data, "second");

		// The title bar's "Open File" lists both; a tap opens the first in the Data screen.
		data = (PersonalDataActivity) AppStart.open(main, 17);
		data.openFileChooser();
		Intent filesIntent = shadowOf(data).getNextStartedActivityForResult().intent;
		FileOpenActivity files = screen(filesIntent);
		// Exactly the two files saved by this test are listed.
		assertEquals(2, ((ListView) files.findViewById(R.id.lstFiles)).getAdapter().getCount());
		fileRow(files, "first").performClick();
		assertTrue(files.isFinishing());
		// The files screen's result code is handed back; year 1947 in the date picker shows that
		// the first file was loaded.
		shadowOf(data).receiveResult(filesIntent, shadowOf(files).getResultCode(), null);
		AppStart.settle();
		assertEquals(1947, PersonalDataActivity.datePicker.getYear());

		// The second is deleted from the list, from the disk and from the recent files.
		data.openFileChooser();
		files = screen(shadowOf(data).getNextStartedActivityForResult().intent);
		// The delete button inside the row deletes the file and shows "File deleted" in an alert.
		fileRow(files, "second").findViewById(R.id.btnFileOpenDelete).performClick();
		assertEquals("File deleted", lastMessage());
		assertFalse(new File(files.getDir("PERSON_DATA", Context.MODE_PRIVATE), "second").exists());
		// Deleting "second" also removes it from the recent list, leaving "first" at index 0 and
		// index 1 empty.
		assertEquals("first", appSettings().getString("LastSaved[0]", ""));
		assertEquals("", appSettings().getString("LastSaved[1]", ""));
		// The list's adapter no longer holds the deleted name.
		assertNull(fileRow(files, "second"));
	}

	// The partner data screen of the last search(), and the search it started for a result.
	private MuhurthamPartnerActivity partner;
	private Intent searchIntent;

	/**
	 * Starts the app and searches text from Muhurtham's (grid 19) partner data screen, which shows
	 * for a marriage; returns the place search that its Search button opens.
	 */
	private PlaceSearchActivity search(String text) throws Exception {
		// Grid position 19 is Muhurtham.
		MuhurthamActivity muhurtham = (MuhurthamActivity) AppStart.open(AppStart.start(), 19);
		muhurtham.occasionSpinner.setSelection(22); // Marriage
		// Settles after the selection, so the marriage choice has taken effect before the partner
		// button is clicked.
		AppStart.settle();
		muhurtham.findViewById(R.id.btnMuhurthamPartneer).performClick();
		partner = screen(shadowOf(muhurtham).getNextStartedActivity());
		((EditText) partner.findViewById(R.id.autoCompleteMPPlace)).setText(text);
		// Calls the Search button's handler with a null view, using the place text set just
		// before.
		partner.ShowSearchResults(null);
		// The intent is kept so that the search's result can later be handed back to the partner
		// screen.
		searchIntent = shadowOf(partner).getNextStartedActivityForResult().intent;
		return screen(searchIntent);
	}

	/** The views of the given type and tag below root (the search tags each place's views with its name). */
	private static List<View> find(View root, Class<?> type, Object tag) {
		// Walks the tree depth first and collects matches in traversal order. tag must not be
		// null, and views with no tag never match.
		List<View> found = new ArrayList<View>();
		if (type.isInstance(root) && tag.equals(root.getTag()))
			found.add(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type, tag));
		return found;
	}

	private static View place(PlaceSearchActivity search, Class<?> type, String name) {
		List<View> views = find(search.getWindow().getDecorView(), type, name);
		// Takes the first match in traversal order, or null when the place has no view of that
		// type.
		return views.isEmpty() ? null : views.get(0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void placeIsFoundByItsFirstLettersAndPicked() throws Exception {
		PlaceSearchActivity search = search("del");
		// "del" is matched against the name's first letters: Dehradun shares only "De", so it is
		// not listed.
		assertNull(place(search, TextView.class, "Dehradun"));
		place(search, TextView.class, "Delhi").performClick();
		// The search's result code is handed back; the partner screen then fills its place, time
		// zone, longitude and latitude fields.
		shadowOf(partner).receiveResult(searchIntent, shadowOf(search).getResultCode(), null);

		assertEquals("Delhi", text(partner, R.id.autoCompleteMPPlace));
		// Each field holds one part, so joining them with spaces gives the degrees, minutes and
		// direction.
		assertEquals("05 30 E", text(partner, R.id.tzDegMP) + " " + text(partner, R.id.tzMinMP) + " " + text(partner, R.id.tzDirMP));
		assertEquals("077 13 E", text(partner, R.id.longDegMP) + " " + text(partner, R.id.longMinMP) + " " + text(partner, R.id.longDirMP));
		assertEquals("28 40 N", text(partner, R.id.latDegMP) + " " + text(partner, R.id.latMinMP) + " " + text(partner, R.id.latDirMP));
	}

	@Test
	public void placeListedWithASpaceAfterItsNameIsPicked() throws Exception {
		// User places live in UserPlace, one file per first letter. Each line is the name, time
		// zone, longitude and latitude, each followed by a comma.
		File list = new File(RuntimeEnvironment.getApplication().getDir("UserPlace", Context.MODE_PRIVATE), "Z.dat");
		Files.write(list.toPath(), "Zirakpur ,05.30E,076.49E,30.39N,\n".getBytes());
		PlaceSearchActivity search = search("zir");
		// The view's tag is the name as listed, trailing space included.
		place(search, TextView.class, "Zirakpur ").performClick();
		shadowOf(partner).receiveResult(searchIntent, shadowOf(search).getResultCode(), null);
		// The partner screen shows the name without the trailing space, and splits "076.49E" into
		// 076, 49 and E.
		assertEquals("Zirakpur", text(partner, R.id.autoCompleteMPPlace));
		assertEquals("076 49 E", text(partner, R.id.longDegMP) + " " + text(partner, R.id.longMinMP) + " " + text(partner, R.id.longDirMP));
	}

	@Test
	public void everyListedPlaceHasTheFixedWidthsItsReadersTake() throws Exception {
		// Checks one resource file per letter, A to Z.
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			String list = new String(Files.readAllBytes(new File(getClass().getResource("/av/RC/Place/" + letter + ".dat").toURI()).toPath()));
			for (String line : list.split("\n"))
				assertTrue(line, line.matches(letter + "[^,]*,\\d\\d\\.[0-5]\\d[EW],\\d{3}\\.[0-5]\\d[EW],\\d\\d\\.[0-5]\\d[NS],"));
		}
	}

	@Test
	public void addPlaceFormRefusesAnEmptyFieldAndSavesNoPlace() throws Exception {
		PlaceSearchActivity search = search("Hampi");
		// The content's first child is the search layout: child 1 holds the no-match message and
		// child 2 opens the add form.
		ViewGroup screen = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("No matching place found", ((TextView) screen.getChildAt(1)).getText().toString());
		screen.getChildAt(2).performClick();
		PlaceModifyActivity form = screen(shadowOf(search).getNextStartedActivityForResult().intent);
		// A new place cannot be deleted, and the form starts with the searched text as the place
		// name.
		assertFalse(form.findViewById(R.id.btnDeletePlace).isEnabled());
		assertEquals("Hampi", ((EditText) form.findViewById(R.id.edtPlaceModiPlace)).getText().toString());

		int[] ids = { R.id.edtPlaceModiTimeZoneHour, R.id.edtPlaceModiTimeZoneMinute, R.id.edtPlaceModiTimeZoneDir,
				R.id.edtPlaceModiLongitudeHour, R.id.edtPlaceModiLongitudeMinute, R.id.edtPlaceModiLongitudeDir,
				R.id.edtPlaceModiLatitudeHour, R.id.edtPlaceModiLatitudeMinute };
		// The latitude direction is left empty, so the save is refused for a missing value.
		String[] values = { "05", "30", "E", "076", "28", "E", "15", "20" };
		for (int i = 0; i < ids.length; i++)
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		form.findViewById(R.id.btnPlaceEditSave).performClick();
		assertEquals("Please enter all values", lastMessage());

		((EditText) form.findViewById(R.id.edtPlaceModiLatitudeDir)).setText("N");
		((EditText) form.findViewById(R.id.edtPlaceModiTimeZoneDir)).setText("W");
		form.findViewById(R.id.btnPlaceEditSave).performClick();
		// A W time zone with an E longitude is refused.
		assertEquals("Time zone direction and Longitude direction not matching.", lastMessage());

		((EditText) form.findViewById(R.id.edtPlaceModiTimeZoneDir)).setText("E");
		form.findViewById(R.id.btnPlaceEditSave).performClick();
		// Even with every field filled in and the directions matching, the save is refused, and no
		// H.dat file is written.
		assertEquals("You cannot modify the data", lastMessage());
		assertFalse(new File(form.getDir("UserPlace", Context.MODE_PRIVATE), "H.dat").exists());
	}

	@Test
	public void placeIsDeletedFromTheUsersOwnList() throws Exception {
		File list = new File(RuntimeEnvironment.getApplication().getDir("UserPlace", Context.MODE_PRIVATE), "D.dat");
		// Three user places under D, each line ending with ",\n".
		Files.write(list.toPath(), ("Dharwad,05.30E,075.01E,15.27N,\nDindigul,05.30E,077.59E,10.22N,\n"
				+ "Durg,05.30E,081.17E,21.11N,\n").getBytes());
		PlaceSearchActivity search = search("d");
		// The built-in Delhi is listed as a TextView, while a user place also has a Button, tagged
		// with its name, that opens the edit form.
		assertNotNull(place(search, TextView.class, "Delhi"));
		place(search, Button.class, "Dindigul").performClick();
		Intent formIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		PlaceModifyActivity form = screen(formIntent);
		// The form is filled from Dindigul's line: longitude 077, latitude minutes 22.
		assertEquals("077", ((EditText) form.findViewById(R.id.edtPlaceModiLongitudeHour)).getText().toString());
		assertEquals("22", ((EditText) form.findViewById(R.id.edtPlaceModiLatitudeMinute)).getText().toString());

		form.findViewById(R.id.btnDeletePlace).performClick();
		assertEquals("Delete Place?", lastMessage());
		// Yes to "Delete Place?" deletes the place and shows "Place Deleted"; the next OK finishes
		// the form.
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Place Deleted", lastMessage());
		tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		// Only Dindigul's line is removed, and the other lines keep their order.
		assertEquals("Dharwad,05.30E,075.01E,15.27N,\nDurg,05.30E,081.17E,21.11N,\n", new String(Files.readAllBytes(list.toPath())));

		// The code handed back is RESULT_CANCELED, yet the list no longer shows Dindigul and still
		// shows Durg.
		shadowOf(search).receiveResult(formIntent, Activity.RESULT_CANCELED, null);
		assertNull(place(search, Button.class, "Dindigul"));
		assertNotNull(place(search, Button.class, "Durg"));
	}
}
