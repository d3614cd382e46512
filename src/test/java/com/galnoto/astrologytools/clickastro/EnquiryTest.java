/*
 * Checks the enquiry, support and rating flows by driving real screens from the app's start. Each
 * test clicks the screens' own views and builds every next activity from the intent the previous
 * one started. It then checks what AppServer recorded or which toast was shown last.
 * AppStart.settle waits for the background posts before AppServer's last request maps are read.
 * The rating test depends on repeated starts of the same install, with preferences kept, so the
 * prompt shows on the fourth run.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/**
 * The enquiry (the title bar's menu, its form, its second step, the post to the stand-in), the
 * support request (the settings list's Get support) and the rating prompt's way to the feedback
 * form, each run from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Reads the R.id.message view inside the latest toast's view; ShadowToast keeps the last toast
	 * shown, so earlier toasts go unchecked.
	 */
	private static String lastToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	/**
	 * Starts the app, taps "Enquiry" in the main screen's title bar menu, and fills and submits
	 * the enquiry form that it opens.
	 */
	private static EnquiryActivity enquiry(String email) throws Exception {
		SCMainActivity main = AppStart.start();
		main.findViewById(R.id.menu_image).performClick();
		// The menu opens as a popup window, and its R.id.tracks group holds the entries; child 1
		// should be Enquiry, as the next line checks.
		ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tracks);
		// AppStart.text ends each visible text with a newline, hence the trailing "\n".
		assertEquals("Enquiry\n", AppStart.text(items.getChildAt(1)));
		items.getChildAt(1).performClick();
		// The click only records the started intent in the shadow, so the form activity must be
		// built from that intent and set up before it exists.
		EnquiryActivity form = Robolectric.buildActivity(EnquiryActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		type(form, R.id.name, "Asha Rao");
		type(form, R.id.email, email);
		type(form, R.id.mobile, "9876543210");
		type(form, R.id.tell_us, "The full version, please");
		((RadioButton) form.findViewById(R.id.few_days)).setChecked(true);
		// With a valid email, submit starts the second step; with the bad one in
		// enquiryWithInvalidEmailIsRefused, it shows a toast and starts nothing.
		form.findViewById(R.id.submit).performClick();
		return form;
	}

	@Test
	public void enquiryIsSentWithItsFields() throws Exception {
		EnquiryActivity form = enquiry("asha.rao@example.com");
		EnquiryNext step = Robolectric.buildActivity(EnquiryNext.class, shadowOf(form).getNextStartedActivity()).setup().get();
		((RadioButton) step.findViewById(R.id.others)).setChecked(true);
		type(step, R.id.others_txt, "Student");
		((RadioButton) step.findViewById(R.id.Evening)).setChecked(true);
		step.findViewById(R.id.submit).performClick();
		// The post runs off the main thread, so settle must finish before lastEnquiry is read or
		// the map may still be from an earlier request.
		AppStart.settle();

		Map<String, String> got = AppServer.lastEnquiry;
		assertEquals("Asha Rao", got.get("name"));
		assertEquals("asha.rao@example.com", got.get("email"));
		assertEquals("9876543210", got.get("phone"));
		assertEquals("Delhi", got.get("place"));
		assertEquals("Call me in next few days.", got.get("ui_usercontact"));
		assertEquals("Others", got.get("who"));
		assertEquals("Student", got.get("whoName"));
		assertEquals("Evening", got.get("best_time"));
		assertEquals("Thank you. Our Product Specialist will contact you shortly.", lastToast());
		assertTrue(step.isFinishing());
	}

	@Test
	public void enquiryWithInvalidEmailIsRefused() throws Exception {
		// This address has no dot after the @, and the form is expected to reject it.
		EnquiryActivity form = enquiry("asha.rao@example");
		assertEquals("Must provide a valid email ID", lastToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(form.isFinishing());
	}

	@Test
	public void supportRequestIsSent() throws Exception {
		Activity list = AppStart.open(AppStart.start(), 20);
		ListView rows = list.findViewById(R.id.lstSettings);
		// Row 2 of the settings list is Get support; performItemClick hands the row view, position
		// and id to the list's listener.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		GetSupportActivity form = Robolectric.buildActivity(GetSupportActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		type(form, R.id.name, "Asha Rao");
		type(form, R.id.email, "asha.rao@example.com");
		type(form, R.id.phone, "9876543210");
		type(form, R.id.query, "How do I restore a backup?");
		form.findViewById(R.id.btn_submit).performClick();
		// Waits for the support post to reach AppServer before lastSupportRequest is read.
		AppStart.settle();

		Map<String, String> got = AppServer.lastSupportRequest;
		assertEquals("Asha Rao", got.get("name"));
		assertEquals("asha.rao@example.com", got.get("email"));
		assertEquals("9876543210", got.get("phone"));
		assertEquals("How do I restore a backup?", got.get("query"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void twoStarsOnTheFourthRunOpenTheFeedbackForm() throws Exception {
		// Each start after the first is the next run of the same install, so this is the fourth
		// run when main is returned.
		AppStart.start();
		AppStart.start();
		AppStart.start();
		SCMainActivity main = AppStart.start();
		// Back on the main screen of that run is what brings up the rating prompt.
		main.onBackPressed();
		Dialog prompt = AppStart.shownDialog();
		assertEquals("Rate this app\nWe'd give you 5 stars out of 5. How do you rate us?\n", AppStart.text(prompt));
		((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(2);

		// Setting two stars is enough to start GetSupportActivity and close the prompt, with no
		// button pressed.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(GetSupportActivity.class.getName(), opened.getComponent().getClassName());
		assertFalse(prompt.isShowing());
	}
}
