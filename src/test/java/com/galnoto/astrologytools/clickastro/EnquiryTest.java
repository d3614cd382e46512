package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import av.engine.model.ChartInput;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/**
 * The enquiry (form, second step, post to the stand-in), the support request, and the rating
 * prompt's way to the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		AppServer.lastEnquiry = null;
		AppServer.lastSupportRequest = null;
		AstroCore.person = new ChartInput(2000, 1, 1, 17, 30, 5, 30, "E", 0, 77, 13, "E", 28, 40, "N", "Delhi,NCT,India");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String lastToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	private static EnquiryActivity fillEnquiry(String email) {
		EnquiryActivity form = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
		type(form, R.id.name, "Asha Rao");
		type(form, R.id.email, email);
		type(form, R.id.mobile, "9876543210");
		type(form, R.id.tell_us, "The full version, please");
		((RadioButton) form.findViewById(R.id.few_days)).setChecked(true);
		form.findViewById(R.id.submit).performClick();
		return form;
	}

	@Test
	public void enquiryIsSentWithItsFields() {
		EnquiryActivity form = fillEnquiry("asha.rao@example.com");
		Intent next = shadowOf(form).getNextStartedActivity();
		EnquiryNext step = Robolectric.buildActivity(EnquiryNext.class, next).setup().get();
		((RadioButton) step.findViewById(R.id.others)).setChecked(true);
		type(step, R.id.others_txt, "Student");
		((RadioButton) step.findViewById(R.id.Evening)).setChecked(true);
		step.findViewById(R.id.submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Map<String, String> got = AppServer.lastEnquiry;
		assertEquals("Asha Rao", got.get("name"));
		assertEquals("asha.rao@example.com", got.get("email"));
		assertEquals("9876543210", got.get("phone"));
		assertEquals("Delhi", got.get("place"));
		assertEquals("India", got.get("country"));
		assertEquals("Call me in next few days.", got.get("ui_usercontact"));
		assertEquals("Others", got.get("who"));
		assertEquals("Student", got.get("whoName"));
		assertEquals("Evening", got.get("best_time"));
		assertEquals("Thank you. Our Product Specialist will contact you shortly.", lastToast());
		assertTrue(step.isFinishing());
	}

	@Test
	public void enquiryWithInvalidEmailIsRefused() {
		EnquiryActivity form = fillEnquiry("asha.rao@example");
		assertEquals("Must provide a valid email ID", lastToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(form.isFinishing());
	}

	@Test
	public void supportRequestIsSent() {
		GetSupportActivity form = Robolectric.buildActivity(GetSupportActivity.class).setup().get();
		type(form, R.id.name, "Asha Rao");
		type(form, R.id.email, "asha.rao@example.com");
		type(form, R.id.phone, "9876543210");
		type(form, R.id.query, "How do I restore a backup?");
		form.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Map<String, String> got = AppServer.lastSupportRequest;
		assertEquals("Asha Rao", got.get("name"));
		assertEquals("asha.rao@example.com", got.get("email"));
		assertEquals("9876543210", got.get("phone"));
		assertEquals("How do I restore a backup?", got.get("query"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void twoStarsOpenTheFeedbackForm() {
		// The fourth run's Back key, after start-up, asks for stars.
		SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).get();
		main.context = main;
		AppState.inStartup = false;
		AppInfo.appExecutionCount = 4;
		main.onBackPressed();
		Dialog prompt = ShadowDialog.getLatestDialog();
		((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(2);

		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(GetSupportActivity.class.getName(), opened.getComponent().getClassName());
		assertFalse(prompt.isShowing());
	}
}
