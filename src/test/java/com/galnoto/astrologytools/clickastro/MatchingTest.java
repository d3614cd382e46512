/*
 * Covers the Matching screen's two tabs through the same pager lookup. On the star match tab,
 * matchStars sets the five spinners and builds PoruthamViewActivity from the intent that Continue
 * starts, and the tests read its result table. The match helper builds MatchData directly from the
 * static positions the star form would set, so single factors can be checked without the UI. On
 * the compatibility tab, fillForm and submit produce TabviewCompatibilityResult, whose request
 * input, report redirect, stored report id and failing purchase are checked against the local test
 * server. A last test checks the zone worked out for a place picked outside the place lists.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Matching screen (grid 18): the star match on the device, and the compatibility report from
 * the server with its paid full report.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

	private static TabviewActivity openMatching() throws Exception {
		return (TabviewActivity) AppStart.open(AppStart.start(), 18);
	}

	// The pager's page at a position, by the tag that FragmentPagerAdapter gives it.
	private static Fragment tab(TabviewActivity tabs, int position) {
		// findFragmentByTag returns null for a page the pager has not created. Position 0 is the
		// compatibility form and 1 the star match page.
		return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpTabview + ":" + position);
	}

	/** Picks the rasis (0 .. 11), the stars (place 0 .. 2 in the rasi) and the region, then Continue. */
	private static PoruthamViewActivity matchStars(TabviewActivity tabs, int boyRasi, int boyStar, int girlRasi,
			int girlStar, int region) {
		View page = tab(tabs, 1).getView();
		int[] spinners = { R.id.spnBoyRasi, R.id.spnBoyStar, R.id.spnGirlRasi, R.id.spnGirlStar, R.id.spnRegion };
		int[] positions = { boyRasi, boyStar, girlRasi, girlStar, region };
		// Each spinner is settled before the next is set, so whatever one selection triggers has
		// run first. The star spinners come after their rasi spinners.
		for (int i = 0; i < spinners.length; i++) {
			((Spinner) page.findViewById(spinners[i])).setSelection(positions[i]);
			AppStart.settle();
		}
		page.findViewById(R.id.btnContinue).performClick();
		// Continue only starts an intent, so the result activity is built from it here.
		return Robolectric.buildActivity(PoruthamViewActivity.class, shadowOf(tabs).getNextStartedActivity())
				.setup().get();
	}

	private static String cell(TableLayout table, int row, int column) {
		// In the result tables, column 0 holds the factor's label, column 1 an icon or an empty
		// text, and column 2 the verdict or points.
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/** Sets MatchData's inputs as the star match form does and computes the match, in English labels. */
	private static MatchData match(int boyRasi, int boyStar, int girlRasi, int girlStar, int region) throws Exception {
		// Labels are loaded in English so the verdict strings compared below are the English ones.
		new AstroMath().loadLanguage("ENG");
		PoruthamTestFragment.boyRasiPosition = boyRasi;
		PoruthamTestFragment.boyStarPosition = boyStar;
		PoruthamTestFragment.girlRasiPosition = girlRasi;
		PoruthamTestFragment.girlStarPosition = girlStar;
		PoruthamTestFragment.regionPosition = region;
		// MatchData is constructed only after all five statics are set, because its resultRows
		// depend on them. Row 7 is Nadi, row 8 Rajju and row 9 Vedhai, each with its verdict in
		// column 2.
		return new MatchData();
	}

	@Test
	public void starMatchShowsTheFactorsAndScore() throws Exception {
		TabviewActivity tabs = openMatching();
		// Tamil region: boy Rohini (Vrishabha), girl Aswini (Mesha).
		PoruthamViewActivity result = matchStars(tabs, 1, 1, 0, 0, 1);
		TableLayout table = (TableLayout) result.findViewById(R.id.tblMuhurtham);
		// The Tamil region gives ten factor rows, each with an icon in column 1.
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
		result = matchStars(tabs, 4, 0, 5, 1, 2);
		table = (TableLayout) result.findViewById(R.id.tblMuhurtham);
		assertEquals(12, table.getChildCount());
		// The eight koota scores add up to 17.5 of a possible 36, about 48.6 percent, which agrees
		// with the 49% asserted below.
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
	public void rajjuOfOneBodyPartIsADoshaSlightInKeralaAcrossDirections() throws Exception {
		// Aswini ascends and Aslesha descends, both at the feet.
		assertEquals("Satisfactory Dosha", match(0, 0, 3, 2, 0).resultRows[8][2]);
		// The same pair under region 1 gives a full Dosha instead of the Kerala region's
		// Satisfactory Dosha.
		assertEquals("Dosha", match(0, 0, 3, 2, 1).resultRows[8][2]);
		// Aswini and Makha both ascend at the feet.
		assertEquals("Dosha", match(0, 0, 4, 0, 0).resultRows[8][2]);
	}

	@Test
	public void vedhaPairsAndNadiAreJudged() throws Exception {
		// Aswini and Jyeshta obstruct each other; so do Mrigasira and Chitra.
		assertEquals("Dosha", match(0, 0, 7, 2, 1).resultRows[9][2]);
		assertEquals("Dosha", match(1, 2, 5, 2, 1).resultRows[9][2]);
		// Rasi 7 with its middle star instead of Jyeshta gives no vedha, so the pairing is exact
		// and not a whole rasi.
		assertEquals("No Dosha", match(0, 0, 7, 1, 1).resultRows[9][2]);
		// Aswini and Ardra share the Adi nadi: no points; Bharani (Madhya) gets all eight.
		assertEquals("0/8", match(0, 0, 2, 1, 2).resultRows[7][2]);
		assertEquals("8/8", match(0, 1, 2, 1, 2).resultRows[7][2]);
	}

	@Test
	public void sameStarCountsAsSatisfactoryDinam() throws Exception {
		MatchData same = match(3, 1, 3, 1, 1);
		assertEquals("Satisfactory", same.resultRows[0][2]);
		// Pushya with itself: Mahendram and Stree Deergham fail, Rajju is a dosha.
		assertEquals("Not Satisfactory", same.resultRows[2][2]);
		assertEquals("Dosha", same.resultRows[8][2]);
	}

	/** The compatibility form filled for Ravi (Madurai) and Priya (Chennai). */
	private static CompatibilityFragment fillForm(TabviewActivity tabs) {
		// Dates are passed to setDate with zero-based months: (1988, 2, 12) is 12 March, as the
		// request and the report show below.
		CompatibilityFragment form = (CompatibilityFragment) tab(tabs, 0);
		form.boyNameField.setText("Ravi");
		form.boyDobButton.setDate(1988, 2, 12);
		form.boyTimeButton.setTime(6, 30);
		pickPlace(tabs, form.boyPlaceButton, "Madurai", 9.9252, 78.1198);
		form.girlNameField.setText("Priya");
		form.girlDobButton.setDate(1991, 8, 5);
		form.girlTimeButton.setTime(21, 15);
		pickPlace(tabs, form.girlPlaceButton, "Chennai", 13.0833, 80.2833);
		// Both place pickers left started intents behind. Clearing them makes submit's
		// getNextStartedActivity return the result screen's intent.
		shadowOf(tabs).clearNextStartedActivities();
		return form;
	}

	private static void pickPlace(TabviewActivity tabs, Button place, String name, double lat, double lng) {
		place.performClick();
		// The picker is started for a result, so it is taken from the for-result queue and then
		// answered as a picker would.
		Intent picker = shadowOf(tabs).getNextStartedActivityForResult().intent;
		shadowOf(tabs).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("place_name", name)
				.putExtra("place_latitude", lat).putExtra("place_longitude", lng));
		AppStart.settle();
	}

	private static TabviewCompatibilityResult submit(TabviewActivity tabs, CompatibilityFragment form) {
		form.continueButton.performClick();
		TabviewCompatibilityResult result = Robolectric
				.buildActivity(TabviewCompatibilityResult.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		AppStart.settle();
		return result;
	}

	private static String read(HttpURLConnection connection) throws Exception {
		// try-with-resources closes the stream even if reading fails.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void compatibilityReportIsLoadedAndItsIdKept() throws Exception {
		TabviewActivity tabs = openMatching();
		TabviewCompatibilityResult result = submit(tabs, fillForm(tabs));
		// input starts with URL-encoded JSON of both births up to the first '&', followed by plain
		// query parameters. BBirthMonth is 3 because setDate's month 2 is zero-based.
		JSONObject births = new JSONObject(URLDecoder.decode(result.input.substring(0, result.input.indexOf('&')), "utf-8"));
		assertEquals(12, births.getInt("BBirthday"));
		assertEquals(3, births.getInt("BBirthMonth"));
		assertEquals(21, births.getInt("GBirthHour"));
		assertEquals(13, births.getInt("GLatDegree"));
		assertEquals(5, births.getInt("GTZHour"));
		// app_id is sent with an empty value, so input must end right after "app_id=".
		assertTrue(result.input.endsWith("&device_id=" + AppInfo.deviceId + "&build=TL&app_id="));

		WebView page = result.webView;
		// The WebView first loads the pending-report address, and the test then follows the
		// redirect itself.
		assertEquals(result.pendingReport, shadowOf(page).getLastLoadedUrl());
		// The server moves the page on to its address with the report id; the app keeps that id.
		HttpURLConnection first = (HttpURLConnection) new URL(result.pendingReport).openConnection();
		// Redirects are turned off so the 302 and its Location header can be read directly.
		first.setInstanceFollowRedirects(false);
		assertEquals(302, first.getResponseCode());
		// Location is resolved against the pending URL, so a relative header still gives a full
		// address.
		URL finalUrl = new URL(new URL(result.pendingReport), first.getHeaderField("Location"));
		String html = read((HttpURLConnection) finalUrl.openConnection());
		// 9.9252 degrees is 9 degrees 55.5 minutes, shown as 09.56N, and 78.1198 is 78 degrees 7.2
		// minutes, shown as 078.07E.
		assertTrue(html, html.contains("Boy: Ravi, born on 12/03/1988 at 06:30 in Madurai (09.56N, 078.07E, zone 05.30E)"));
		assertTrue(html, html.contains("Girl: Priya, born on 05/09/1991 at 21:15 in Chennai (13.05N, 080.17E, zone 05.30E)"));
		// Robolectric's WebView loads no pages, so the client is told the final page has finished.
		// The app must take the URL fragment as the report id.
		shadowOf(page).getWebViewClient().onPageFinished(page, finalUrl.toString());
		assertEquals(finalUrl.getRef(), FreeHoroscopeActivity.horoscopeResult);
		assertTrue(FreeHoroscopeActivity.horoscopeResult.startsWith("M"));
		assertFalse(result.progressDialog.isShowing());
	}

	@Test
	public void fullReportPurchaseEndsUnpaid() throws Exception {
		TabviewActivity tabs = openMatching();
		TabviewCompatibilityResult result = submit(tabs, fillForm(tabs));
		result.findViewById(R.id.btnBuyFullReport).performClick();
		AppStart.settle();
		CompatibilityReportDialog dialog = result.reportDialog;
		// The static flag is true while the report purchase is open and must be false again once
		// it fails.
		assertTrue(TabviewCompatibilityResult.purchaseInProgress);
		assertEquals("Buy the full marriage report for $ 4.99", dialog.buyCreditButton.getText().toString());
		dialog.emailField.setText("ravi@example.com");
		dialog.buyCreditButton.performClick();
		AppStart.settle();
		// The failure message is read from the most recent alert dialog, not from the purchase
		// dialog, which must already be closed.
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Error purchasing: "));
		assertFalse(dialog.isShowing());
		assertFalse(TabviewCompatibilityResult.purchaseInProgress);
		assertEquals("[]", result.getSharedPreferences("AppSettings", 0).getString("payHistory", "[]"));
	}

	@Test
	public void formWithoutTheBoysDateIsRefused() throws Exception {
		TabviewActivity tabs = openMatching();
		CompatibilityFragment form = fillForm(tabs);
		// Putting the placeholder text back is enough for the form to report the boy's date as
		// missing.
		form.boyDobButton.setText("Date of birth");
		form.continueButton.performClick();
		assertEquals("Date of birth required", form.boyDobButton.getError().toString());
		assertNull(shadowOf(tabs).getNextStartedActivity());

		form.boyNameField.setText("");
		form.continueButton.performClick();
		assertEquals("Enter name", form.boyNameField.getError().toString());
		// With the name empty as well, only the name error shows, and the earlier date error has
		// been cleared.
		assertNull(form.boyDobButton.getError());
	}

	@Test
	public void placeOutsideThePlaceListsTakesItsZoneFromTheLongitude() {
		// Lima is outside the place lists. Its latitude of 12.0464 south is 12 degrees 2.8
		// minutes, giving 12.03S, and its longitude of 77.0428 west is 77 degrees 2.6 minutes,
		// giving 077.03W.
		new PlaceCoordinatesTask(new com.google.android.gms.location.places.Place("Lima", "Lima",
				new com.google.android.gms.maps.model.LatLng(-12.0464, -77.0428)), RuntimeEnvironment.getApplication())
				.execute();
		assertEquals("12.03S", AppState.latitude);
		assertEquals("077.03W", AppState.longitude);
		// 77.04 degrees at 15 degrees an hour is about 5.14 hours, which the expected zone gives
		// as 05.00W.
		assertEquals("05.00W", AppState.timeZone);
	}
}
