package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;
import com.selvilia.components.BillingHelper;
import com.selvilia.components.PredictionItem;
import com.selvilia.components.Section;
import com.selvilia.components.SectionParser;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/**
 * The free horoscope (grid 0) and the full one (grid 23) for the birth of ChartScreensTest, born
 * in Chennai as the place picker gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

	@Before
	public void setUp() throws Exception {
		new ChartScreensTest().setUp();
		AppServer.start();
		AppInfo.deviceId = "5F3A9C21TL";
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static FreeHoroscopeActivity openForm(int gridPosition) {
		SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).get();
		main.openScreenByPosition(gridPosition);
		Intent form = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FreeHoroscopeActivity.class, form).setup().get();
	}

	private static void pickChennai(FreeHoroscopeActivity form) {
		form.findViewById(R.id.place_of_birth).performClick();
		Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("place_name", "Chennai")
				.putExtra("place_latitude", 13.0833).putExtra("place_longitude", 80.2833));
	}

	/** Submits the form and opens the screen that it starts. */
	private static HoroscopeView submit(FreeHoroscopeActivity form) {
		form.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		HoroscopeView view = Robolectric.buildActivity(HoroscopeView.class, shadowOf(form).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return view;
	}

	private static PurchaseDialog openPurchaseDialog() {
		FreeHoroscopeActivity form = openForm(23);
		pickChennai(form);
		submit(form);
		PurchaseDialog dialog = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof PurchaseDialog)
				dialog = (PurchaseDialog) shown;
		}
		return dialog;
	}

	private static String text(View panel, int id) {
		return ((TextView) panel.findViewById(id)).getText().toString();
	}

	private static String html(View panel) {
		return shadowOf((WebView) panel.findViewById(R.id.wbv_prediction)).getLastLoadDataWithBaseURL().data;
	}

	private static String payHistory() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
				.getString("payHistory", "[]");
	}

	@Test
	public void freeHoroscopeIsLaidOutInSections() {
		FreeHoroscopeActivity form = openForm(0);
		pickChennai(form);
		HoroscopeView view = submit(form);
		assertTrue(FreeHoroscopeActivity.horoscopeResult.startsWith("FH"));
		LinearLayout list = (LinearLayout) view.findViewById(R.id.pred_buy_list);
		assertEquals(14, list.getChildCount());

		// S1 is free: the full text, made from this birth, shown when its title is tapped.
		View birth = list.getChildAt(0);
		assertEquals("Birth Details", text(birth, R.id.expand));
		assertEquals("FREE", text(birth, R.id.type));
		assertEquals(View.GONE, birth.findViewById(R.id.btn_buy).getVisibility());
		assertTrue(html(birth).contains("<p>Birth Details for Test (male), born on 01/01/2000 at 17:30:00 in Chennai"
				+ " (13.05N, 080.17E, zone 05.30E)"));
		assertEquals(View.GONE, birth.findViewById(R.id.content).getVisibility());
		birth.findViewById(R.id.expand).performClick();
		assertEquals(View.VISIBLE, birth.findViewById(R.id.content).getVisibility());
		// S8A stays open.
		assertEquals(View.VISIBLE, list.getChildAt(11).findViewById(R.id.content).getVisibility());

		// S3A is paid: its preview, Buy and Sample.
		View yogas = list.getChildAt(3);
		assertEquals("", text(yogas, R.id.type));
		assertEquals("<p>Yoga Predictions for Test is part of the full horoscope.</p>", html(yogas));
		assertEquals(View.VISIBLE, yogas.findViewById(R.id.btn_buy).getVisibility());
		assertEquals(View.VISIBLE, yogas.findViewById(R.id.btn_sample).getVisibility());
		yogas.findViewById(R.id.btn_sample).performClick();
		assertEquals(WebViewSamplereport.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fullHoroscopeEndsUnpaidAtTheStore() {
		// The server holds no premium for the device, so the store's dialog, with the server's price.
		PurchaseDialog dialog = openPurchaseDialog();
		assertEquals("Buy the full horoscope for $ 6.99", dialog.buyCreditButton.getText().toString());
		dialog.emailField.setText("ravi@example.com");
		dialog.buyCreditButton.performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Error purchasing: "));
		assertFalse(dialog.isShowing());
		assertEquals("[]", payHistory());
	}

	@Test
	public void grantedPurchaseIsRecordedAndItsReportOrdered() throws Exception {
		BillingHelper.grantNextPurchase();
		PurchaseDialog dialog = openPurchaseDialog();
		dialog.emailField.setText("ravi@example.com");
		dialog.buyCreditButton.performClick();
		// Shown only when the server has taken the order of this report.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.endsWith("Reference Id :" + FreeHoroscopeActivity.horoscopeResult));
		assertEquals(1, new JSONArray(payHistory()).length());
	}

	@Test
	public void formWithoutANameIsRefused() {
		FreeHoroscopeActivity form = openForm(0);
		((EditText) form.findViewById(R.id.name)).setText("");
		Button submit = (Button) form.findViewById(R.id.btn_submit);
		submit.performClick();
		assertEquals("Please fill up your name correctly", ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isEnabled());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void requestWithoutAnAnswerIsReported() {
		AppServer.stop();
		FreeHoroscopeActivity form = openForm(0);
		form.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Unable to send horoscope request", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void sectionMarkupIsReadByNestingWithItsHtmlEscaped() {
		String markup = "<section id=\"S1\"><title>Birth</title><preview>&lt;p&gt;a &amp;amp; b&lt;/p&gt;</preview>"
				+ "<items><item><title>One</title><child><item><title>Inner</title></item></child></item>"
				+ "<item><title>Two</title></item></items></section>"
				+ "<note><section id=\"X\"></section></note><section id=\"S3A\"><title>Yogas</title></section>";
		ArrayList sections = SectionParser.parse(markup, "section");
		assertEquals(2, sections.size());
		Section birth = (Section) sections.get(0);
		assertEquals("S1", birth.getId());
		assertEquals("Birth", birth.getTitle());
		assertEquals("<p>a &amp; b</p>", HoroscopeView.decodeHtmlEntities(birth.getPreview()));
		assertEquals("", birth.getContent());
		assertEquals("S3A", ((Section) sections.get(1)).getId());

		ArrayList items = SectionParser.parse(birth.getItems(), "item");
		assertEquals(2, items.size());
		PredictionItem one = (PredictionItem) items.get(0);
		assertEquals("One", one.getTitle());
		assertEquals("Inner", ((PredictionItem) SectionParser.parse(one.getChildData(), "item").get(0)).getTitle());
		assertEquals("", ((PredictionItem) items.get(1)).getChildData());
	}
}
