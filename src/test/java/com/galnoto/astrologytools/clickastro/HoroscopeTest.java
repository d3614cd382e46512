/*
 * Drives the horoscope flow end to end in Robolectric: openForm fills the form through its own
 * date, time and place widgets, and submit taps Submit and builds the report activity from the
 * intent the form started. Robolectric does not launch started activities, so each helper hands on
 * the captured intent or result itself. The tests share the form-filling path and then check the
 * free report's sections, the failing store purchase of the full report, a refused empty name and
 * a server that does not answer. The last test feeds SectionParser markup directly.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;
import com.selvilia.components.PredictionItem;
import com.selvilia.components.Section;
import com.selvilia.components.SectionParser;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/**
 * The free horoscope (grid 0) and the full one (grid 23), run from the app's start, for a birth
 * entered in the form: 1 Jan 2000 17:30 in Chennai, as the place picker gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

	/** Opens the form at grid position, with the birth entered as a user does. */
	static FreeHoroscopeActivity openForm(SCMainActivity main, int position) throws Exception {
		// Months in DatePickerDialog.updateDate are zero-based, so (2000, 0, 1) is 1 January,
		// shown as 01/01/2000 in the report.
		FreeHoroscopeActivity form = (FreeHoroscopeActivity) AppStart.open(main, position);
		((EditText) form.findViewById(R.id.name)).setText("Ravi");
		form.findViewById(R.id.datePicker).performClick();
		((DatePickerDialog) AppStart.shownDialog()).updateDate(2000, 0, 1);
		// The date reaches the form only when the dialog's positive button is tapped, so each
		// picker is updated and then confirmed before the next is opened.
		confirm();
		form.findViewById(R.id.timePicker).performClick();
		((TimePickerDialog) AppStart.shownDialog()).updateTime(17, 30);
		confirm();
		form.findViewById(R.id.place_of_birth).performClick();
		// The place button starts a picker activity that never runs here, so its intent is taken
		// and answered with RESULT_OK and the place extras, as a picker would return them.
		Intent picker = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("place_name", "Chennai")
				.putExtra("place_latitude", 13.0833).putExtra("place_longitude", 80.2833));
		return form;
	}

	/** Taps the positive button of the dialog on top. */
	private static void confirm() {
		((AlertDialog) AppStart.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs after the tap so the dialog's listener has finished before the next step looks at
		// the form.
		AppStart.settle();
	}

	/** Submits the form and returns the report screen that it starts, its sections laid out. */
	static HoroscopeView submit(FreeHoroscopeActivity form) {
		form.findViewById(R.id.btn_submit).performClick();
		AppStart.settle();
		// setup() takes the activity through create, start and resume, so its views exist when the
		// tests read them.
		HoroscopeView view = Robolectric.buildActivity(HoroscopeView.class, shadowOf(form).getNextStartedActivity())
				.setup().get();
		// Advances the main looper's clock by 50 ms so that work the report posts with a short
		// delay runs before the sections are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		AppStart.settle();
		return view;
	}

	private static String text(View panel, int id) {
		return ((TextView) panel.findViewById(id)).getText().toString();
	}

	private static String html(View panel) {
		// Returns the data string last passed to loadDataWithBaseURL on the section's WebView, not
		// what a real WebView would render.
		return shadowOf((WebView) panel.findViewById(R.id.wbv_prediction)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void freeHoroscopeIsLaidOutInSections() throws Exception {
		HoroscopeView view = submit(openForm(AppStart.start(), 0));
		LinearLayout list = (LinearLayout) view.findViewById(R.id.pred_buy_list);
		// One child per section. The indices used below are 0 for S1, 3 for S3A and 11 for S8A.
		assertEquals(14, list.getChildCount());

		// S1 is free: the full text, made from this birth, shown when its title is tapped.
		View birth = list.getChildAt(0);
		assertEquals("Birth Details", text(birth, R.id.expand));
		assertEquals("FREE", text(birth, R.id.type));
		assertEquals(View.GONE, birth.findViewById(R.id.btn_buy).getVisibility());
		// Coordinates are in degrees and minutes: 13.0833 is 13 degrees 5 minutes, written 13.05N,
		// and 80.2833 is 80 degrees 17 minutes, written 080.17E.
		assertTrue(html(birth), html(birth).contains("<p>Birth Details for Ravi (male), born on 01/01/2000 at 17:30:00 in Chennai"
				+ " (13.05N, 080.17E, zone 05.30E)"));
		assertEquals(View.GONE, birth.findViewById(R.id.content).getVisibility());
		birth.findViewById(R.id.expand).performClick();
		assertEquals(View.VISIBLE, birth.findViewById(R.id.content).getVisibility());
		// S8A stays open.
		assertEquals(View.VISIBLE, list.getChildAt(11).findViewById(R.id.content).getVisibility());

		// S3A is paid: its preview, Buy and Sample.
		View yogas = list.getChildAt(3);
		// A paid section has an empty type label where a free one shows FREE, and its WebView
		// holds only the one-line preview.
		assertEquals("", text(yogas, R.id.type));
		assertEquals("<p>Yoga Predictions for Ravi is part of the full horoscope.</p>", html(yogas));
		assertEquals(View.VISIBLE, yogas.findViewById(R.id.btn_buy).getVisibility());
		yogas.findViewById(R.id.btn_sample).performClick();
		assertEquals(WebViewSamplereport.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fullHoroscopeEndsUnpaidAtTheStore() throws Exception {
		SCMainActivity main = AppStart.start();
		submit(openForm(main, 23));
		// The server holds no premium for the device, so the store's dialog, with the server's price.
		PurchaseDialog dialog = (PurchaseDialog) AppStart.shownDialog();
		// The dollar price in the button text comes from the server's answer, not from the app.
		assertEquals("Buy the full horoscope for $ 6.99", dialog.buyCreditButton.getText().toString());
		dialog.emailField.setText("ravi@example.com");
		dialog.buyCreditButton.performClick();
		AppStart.settle();
		// The purchase cannot complete in the test environment. It must end with this message and
		// the purchase dialog closed.
		assertTrue(AppStart.text(AppStart.shownDialog()).contains("Error purchasing: "));
		assertFalse(dialog.isShowing());
		// The default is also "[]", so this passes whether payHistory was never written or was
		// written as an empty list. Either way no payment is recorded.
		assertEquals("[]", main.getSharedPreferences("AppSettings", 0).getString("payHistory", "[]"));
	}

	@Test
	public void formWithoutANameIsRefused() throws Exception {
		// Opened without openForm, so date, time and place are unset as well. The name check must
		// be the one that refuses.
		FreeHoroscopeActivity form = (FreeHoroscopeActivity) AppStart.open(AppStart.start(), 0);
		((EditText) form.findViewById(R.id.name)).setText("");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("Please fill up your name correctly", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
		// A null intent means submit started no activity.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void requestWithoutAnAnswerIsReported() throws Exception {
		FreeHoroscopeActivity form = openForm(AppStart.start(), 0);
		// The server is stopped only around the submit and is started again before the asserts, so
		// a failing assertion does not leave it down for later tests.
		AppServer.stop();
		form.findViewById(R.id.btn_submit).performClick();
		AppStart.settle();
		AppServer.start();
		assertEquals("Unable to send horoscope request", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void sectionMarkupIsReadByNestingWithItsHtmlEscaped() {
		// The preview is entity-escaped once, one item nests another under child, and a section
		// inside note must not count as a top-level section.
		String markup = "<section id=\"S1\"><title>Birth</title><preview>&lt;p&gt;a &amp;amp; b&lt;/p&gt;</preview>"
				+ "<items><item><title>One</title><child><item><title>Inner</title></item></child></item>"
				+ "<item><title>Two</title></item></items></section>"
				+ "<note><section id=\"X\"></section></note><section id=\"S3A\"><title>Yogas</title></section>";
		ArrayList sections = SectionParser.parse(markup, "section");
		// Only S1 and S3A count. The section nested in note is skipped.
		assertEquals(2, sections.size());
		Section birth = (Section) sections.get(0);
		assertEquals("S1", birth.getId());
		assertEquals("Birth", birth.getTitle());
		// Decoding removes one level of escaping: &lt;p&gt;a &amp;amp; b&lt;/p&gt; becomes <p>a
		// &amp; b</p>.
		assertEquals("<p>a &amp; b</p>", HoroscopeView.decodeHtmlEntities(birth.getPreview()));
		// A section with no content element gives "", not null.
		assertEquals("", birth.getContent());
		assertEquals("S3A", ((Section) sections.get(1)).getId());

		// getItems returns the raw inner markup, which is parsed again with the item tag. The
		// nested Inner item must not appear as a third entry.
		ArrayList items = SectionParser.parse(birth.getItems(), "item");
		assertEquals(2, items.size());
		PredictionItem one = (PredictionItem) items.get(0);
		assertEquals("One", one.getTitle());
		assertEquals("Inner", ((PredictionItem) SectionParser.parse(one.getChildData(), "item").get(0)).getTitle());
		// An item with no child element gives an empty string for its child data.
		assertEquals("", ((PredictionItem) items.get(1)).getChildData());
	}
}
