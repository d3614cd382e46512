package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;
import com.selvilia.components.DPButton;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.AppServer;

/**
 * The Matching screen (grid 18): the star match on the device, and the compatibility report from
 * the server with its paid full report.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

	@Before
	public void setUp() throws Exception {
		new ChartScreensTest().setUp();
		AppServer.start();
		AppInfo.deviceId = "5F3A9C21TL";
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TabviewCompatibilityResult.purchaseInProgress = false;
	}

	private static TabviewActivity openMatching() {
		SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).get();
		main.openScreenByPosition(18);
		TabviewActivity tabs = Robolectric.buildActivity(TabviewActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return tabs;
	}

	// The pager's page at a position, by the tag that FragmentPagerAdapter gives it.
	private static Fragment tab(TabviewActivity tabs, int position) {
		return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpTabview + ":" + position);
	}

	private static void select(View page, int spinner, int position) {
		((Spinner) page.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the rasis (0 .. 11), the stars (place 0 .. 2 in the rasi) and the region, then Continue. */
	private static PoruthamViewActivity matchStars(int boyRasi, int boyStar, int girlRasi, int girlStar, int region) {
		TabviewActivity tabs = openMatching();
		View page = tab(tabs, 1).getView();
		select(page, R.id.spnBoyRasi, boyRasi);
		select(page, R.id.spnBoyStar, boyStar);
		select(page, R.id.spnGirlRasi, girlRasi);
		select(page, R.id.spnGirlStar, girlStar);
		select(page, R.id.spnRegion, region);
		page.findViewById(R.id.btnContinue).performClick();
		return Robolectric.buildActivity(PoruthamViewActivity.class, shadowOf(tabs).getNextStartedActivity())
				.setup().get();
	}

	private static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/** Sets MatchData's inputs as the star match form does and computes the match. */
	private static MatchData match(int boyRasi, int boyStar, int girlRasi, int girlStar, int region) {
		PoruthamTestFragment.boyRasiPosition = boyRasi;
		PoruthamTestFragment.boyStarPosition = boyStar;
		PoruthamTestFragment.girlRasiPosition = girlRasi;
		PoruthamTestFragment.girlStarPosition = girlStar;
		PoruthamTestFragment.regionPosition = region;
		return new MatchData();
	}

	@Test
	public void starMatchShowsTheFactorsAndScore() {
		// Tamil region: boy Rohini (Vrishabha), girl Aswini (Mesha).
		PoruthamViewActivity result = matchStars(1, 1, 0, 0, 1);
		TableLayout table = (TableLayout) result.findViewById(R.id.tblMuhurtham);
		assertEquals(10, table.getChildCount());
		String[] expected = { "Good", "Satisfactory", "Good", "Not Satisfactory", "Good", "Not Satisfactory",
				"Satisfactory", "Not Satisfactory", "No Dosha", "No Dosha" };
		for (int i = 0; i < 10; i++) {
			assertEquals(expected[i], cell(table, i, 2));
			assertTrue(((TableRow) table.getChildAt(i)).getChildAt(1) instanceof ImageView);
		}
		assertEquals("Dinam", cell(table, 0, 0));
		assertEquals("Vedhai", cell(table, 9, 0));
		assertEquals("60%", ((TextView) result.findViewById(R.id.txtPercentage)).getText().toString());

		// North: boy Makha (Simha), girl Hasta (Kanya), the ashtakoota points and no icons.
		result = matchStars(4, 0, 5, 1, 2);
		table = (TableLayout) result.findViewById(R.id.tblMuhurtham);
		assertEquals(12, table.getChildCount());
		String[] points = { "1/1", "0/2", "1.5/3", "2/4", "4/5", "1/6", "0/7", "8/8", "Good", "Good", "No Dosha",
				"No Dosha" };
		for (int i = 0; i < 12; i++) {
			assertEquals(points[i], cell(table, i, 2));
			assertEquals("", cell(table, i, 1));
		}
		assertEquals("Graha Maitri", cell(table, 4, 0));
		assertEquals("49%", ((TextView) result.findViewById(R.id.txtPercentage)).getText().toString());
	}

	@Test
	public void starsFollowTheRasiListsOfThePicker() {
		assertEquals(1, MatchData.starOf(0, 0));
		assertEquals(3, MatchData.starOf(1, 0));
		assertEquals(10, MatchData.starOf(4, 0));
		assertEquals(18, MatchData.starOf(7, 2));
		assertEquals(27, MatchData.starOf(11, 2));
	}

	@Test
	public void rajjuOfOneBodyPartIsADoshaSlightInKeralaAcrossDirections() {
		// Aswini ascends and Aslesha descends, both at the feet.
		assertEquals("Satisfactory Dosha", match(0, 0, 3, 2, 0).resultRows[8][2]);
		assertEquals("Dosha", match(0, 0, 3, 2, 1).resultRows[8][2]);
		// Aswini and Makha both ascend at the feet.
		assertEquals("Dosha", match(0, 0, 4, 0, 0).resultRows[8][2]);
	}

	@Test
	public void vedhaPairsAndNadiAreJudged() {
		// Aswini and Jyeshta obstruct each other; so do Mrigasira and Chitra.
		assertEquals("Dosha", match(0, 0, 7, 2, 1).resultRows[9][2]);
		assertEquals("Dosha", match(1, 2, 5, 2, 1).resultRows[9][2]);
		assertEquals("No Dosha", match(0, 0, 7, 1, 1).resultRows[9][2]);
		// Aswini and Ardra share the Adi nadi: no points; Bharani (Madhya) gets all eight.
		assertEquals("0/8", match(0, 0, 2, 1, 2).resultRows[7][2]);
		assertEquals("8/8", match(0, 1, 2, 1, 2).resultRows[7][2]);
	}

	@Test
	public void sameStarCountsAsSatisfactoryDinam() {
		MatchData same = match(3, 1, 3, 1, 1);
		assertEquals("Satisfactory", same.resultRows[0][2]);
		// Pushya with itself: Mahendram and Stree Deergham fail, Rajju is a dosha.
		assertEquals("Not Satisfactory", same.resultRows[2][2]);
		assertEquals("Dosha", same.resultRows[8][2]);
	}

	/** The compatibility form filled for Ravi (Madurai) and Priya (Chennai). */
	private static CompatibilityFragment fillForm(TabviewActivity tabs, String boyName) {
		CompatibilityFragment form = (CompatibilityFragment) tab(tabs, 0);
		form.boyNameField.setText(boyName);
		form.boyDobButton.setDate(1988, 2, 12);
		form.boyTimeButton.setTime(6, 30);
		pickPlace(tabs, form.boyPlaceButton, "Madurai", 9.9252, 78.1198);
		form.girlNameField.setText("Priya");
		form.girlDobButton.setDate(1991, 8, 5);
		form.girlTimeButton.setTime(21, 15);
		pickPlace(tabs, form.girlPlaceButton, "Chennai", 13.0833, 80.2833);
		shadowOf(tabs).clearNextStartedActivities();
		return form;
	}

	private static void pickPlace(FragmentActivity tabs, Button place, String name, double lat, double lng) {
		place.performClick();
		Intent picker = shadowOf(tabs).getNextStartedActivityForResult().intent;
		shadowOf(tabs).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("place_name", name)
				.putExtra("place_latitude", lat).putExtra("place_longitude", lng));
	}

	private static TabviewCompatibilityResult submit(TabviewActivity tabs, CompatibilityFragment form) {
		form.continueButton.performClick();
		TabviewCompatibilityResult result = Robolectric
				.buildActivity(TabviewCompatibilityResult.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private static String read(HttpURLConnection connection) throws Exception {
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void compatibilityReportIsLoadedAndItsIdKept() throws Exception {
		TabviewActivity tabs = openMatching();
		TabviewCompatibilityResult result = submit(tabs, fillForm(tabs, "Ravi"));
		String input = URLDecoder.decode(result.input.substring(0, result.input.indexOf('&')), "utf-8");
		JSONObject births = new JSONObject(input);
		assertEquals(12, births.getInt("BBirthday"));
		assertEquals(3, births.getInt("BBirthMonth"));
		assertEquals(21, births.getInt("GBirthHour"));
		assertEquals("13", births.get("GLatDegree").toString());
		assertEquals("05", String.format("%02d", births.getInt("GTZHour")));
		assertTrue(result.input.endsWith("&device_id=5F3A9C21TL&build=TL&app_id="));

		WebView page = result.webView;
		assertEquals(result.pendingReport, shadowOf(page).getLastLoadedUrl());
		// The server moves the page on to its address with the report id; the app keeps that id.
		HttpURLConnection first = (HttpURLConnection) new URL(result.pendingReport).openConnection();
		first.setInstanceFollowRedirects(false);
		assertEquals(302, first.getResponseCode());
		URL finalUrl = new URL(new URL(result.pendingReport), first.getHeaderField("Location"));
		String html = read((HttpURLConnection) finalUrl.openConnection());
		assertTrue(html, html.contains("Boy: Ravi, born on 12/03/1988 at 06:30 in Madurai (09.56N, 078.07E, zone 05.30E)"));
		assertTrue(html, html.contains("Girl: Priya, born on 05/09/1991 at 21:15 in Chennai (13.05N, 080.17E, zone 05.30E)"));
		shadowOf(page).getWebViewClient().onPageFinished(page, finalUrl.toString());
		assertEquals(finalUrl.getRef(), FreeHoroscopeActivity.horoscopeResult);
		assertTrue(FreeHoroscopeActivity.horoscopeResult.startsWith("M"));
		assertFalse(result.progressDialog.isShowing());
	}

	@Test
	public void fullReportPurchaseEndsUnpaid() throws Exception {
		TabviewActivity tabs = openMatching();
		TabviewCompatibilityResult result = submit(tabs, fillForm(tabs, "Ravi"));
		result.findViewById(R.id.btnBuyFullReport).performClick();
		CompatibilityReportDialog dialog = result.reportDialog;
		assertTrue(TabviewCompatibilityResult.purchaseInProgress);
		assertEquals("Buy the full marriage report for $ 4.99", dialog.buyCreditButton.getText().toString());
		dialog.emailField.setText("ravi@example.com");
		dialog.buyCreditButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Error purchasing: "));
		assertFalse(dialog.isShowing());
		assertFalse(TabviewCompatibilityResult.purchaseInProgress);
		assertEquals("[]", RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings",
				Context.MODE_PRIVATE).getString("payHistory", "[]"));
	}

	@Test
	public void placeOutsideThePlaceListsTakesItsZoneFromTheLongitude() {
		new PlaceCoordinatesTask(new com.google.android.gms.location.places.d("Lima", "Lima",
				new com.google.android.gms.maps.model.LatLng(-12.0464, -77.0428)), RuntimeEnvironment.getApplication())
				.execute();
		assertEquals("12.03S", AppState.latitude);
		assertEquals("077.03W", AppState.longitude);
		assertEquals("05.00W", AppState.timeZone);
	}

	@Test
	public void formWithoutTheBoysDateIsRefused() {
		TabviewActivity tabs = openMatching();
		CompatibilityFragment form = fillForm(tabs, "Ravi");
		form.boyDobButton.setText("Date of birth");
		form.continueButton.performClick();
		assertEquals("Date of birth required", form.boyDobButton.getError().toString());
		assertNull(shadowOf(tabs).getNextStartedActivity());

		form.boyNameField.setText("");
		form.continueButton.performClick();
		assertEquals("Enter name", form.boyNameField.getError().toString());
		assertNull(form.boyDobButton.getError());
	}
}
