/*
 * Drives the app's purchase flow end to end under Robolectric. Each test starts the main screen
 * through AppStart and reaches the subscribe screen or the buying history by clicking real views,
 * then checks the dialog text and saved preferences that result. The helpers share one pattern:
 * tap a view, then call started to build the next activity from the intent that the tap recorded,
 * with AppStart.settle run so pending work finishes before any assertion.
 * BillingHelper.grantNextPurchase must be called before the buy button is clicked for a purchase
 * to go through; without it the buy ends in the cancel dialog. One test stops AppServer, and its
 * finally block starts the server again for later tests.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnoto.astrologytools.clickastro.tel.R;
import com.selvilia.components.BillingHelper;
import com.selvilia.components.BillingResult;
import com.selvilia.components.Purchase;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppServer;

/**
 * The store, run from the app's start: the subscribe screen (the title bar's Upgrade and menu)
 * against the unpaid billing stand-in, purchases that a test grants, and the buying history (the
 * settings list) with its re-submit and regenerate.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/** The activity that screen from started last, built and resumed. */
	private static Activity started(Activity from) throws Exception {
		// getNextStartedActivity takes the launch that the last tap recorded, so each call
		// consumes one launch; a second call after a single tap finds none and fails on the null
		// intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class named in the intent is loaded by reflection and built with that same intent,
		// so its extras reach the new screen; setup runs it through create, start and resume.
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		// Lets work the new screen posted while starting finish before the caller reads its views.
		AppStart.settle();
		return screen;
	}

	/** The subscribe screen, opened by "Subscribe", the first item of the title bar's menu. */
	private static In_app_Purchase_Activity openStore(SCMainActivity main) throws Exception {
		// The menu opens as a popup window, which is reached through the application's shadow
		// rather than through the activity's views.
		main.findViewById(R.id.menu_image).performClick();
		ViewGroup items = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		// Checks that the first item really is Subscribe, so a reordered menu fails here instead
		// of opening some other screen.
		assertEquals("Subscribe\n", AppStart.text(items.getChildAt(0)));
		items.getChildAt(0).performClick();
		// The cast throws ClassCastException if the tap launched a different screen.
		return (In_app_Purchase_Activity) started(main);
	}

	/** Buying history, the second row of the settings list (grid 20). */
	private static BuyingHistory openHistory(SCMainActivity main) throws Exception {
		// Grid item 20 of the main screen opens settings, and position 1 of its list is the buying
		// history.
		Activity settings = AppStart.open(main, 20);
		((ListView) settings.findViewById(R.id.lstSettings)).performItemClick(null, 1, 1);
		return (BuyingHistory) started(settings);
	}

	/**
	 * Each row is read from the adapter as a raw Map; keys such as title and payid are the fields
	 * the history screen puts in its rows.
	 */
	private static Map row(BuyingHistory history, int position) {
		return (Map) ((ListView) history.findViewById(R.id.read_list)).getAdapter().getItem(position);
	}

	/**
	 * Taps the row, then the action button of the dialog that it shows, lets the action run and
	 * returns the message that it ends with.
	 */
	private static String runRowAction(BuyingHistory history, int position) {
		((ListView) history.findViewById(R.id.read_list)).performItemClick(null, position, position);
		((AlertDialog) AppStart.shownDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The first settle runs the action's work, the 100 ms idle lets delayed posts on the main
		// looper fire, and the second settle handles what those posts queued before the final
		// dialog is read.
		AppStart.settle();
		shadowOf(history.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppStart.settle();
		return AppStart.text(AppStart.shownDialog());
	}

	private static String payHistory(Activity screen) {
		// Purchases are saved as one string under payHistory in the AppSettings preferences; when
		// nothing was ever saved, the empty default comes back and the tests compare against it.
		return screen.getSharedPreferences("AppSettings", 0).getString("payHistory", "");
	}

	@Test
	public void subscribeScreenShowsPlansAndABuyEndsUnpaid() throws Exception {
		SCMainActivity main = AppStart.start();
		main.findViewById(R.id.upgrade_image).performClick();
		// Upgrade launches the same subscribe screen as the menu; started consumes that launch, so
		// the intent openStore reads next is the menu's own.
		assertTrue(started(main) instanceof In_app_Purchase_Activity);
		In_app_Purchase_Activity store = openStore(main);
		// The store's prices are not in rupees, so the server's dollar prices are shown.
		String shown = AppStart.screenText(store);
		assertTrue(shown, shown.contains("30 Days Subscription for $ 2.99\n"));
		assertTrue(shown, shown.contains("Premium Subscription for $ 14.99\n"));
		assertEquals(4, store.standardFeaturesList.getAdapter().getCount());
		assertEquals(3, store.premiumFeaturesList.getAdapter().getCount());

		// No purchase was granted, so billing reports a cancel, the retry dialog appears and
		// nothing is written to the pay history.
		store.buyCreditButton.performClick();
		assertTrue(AppStart.text(AppStart.shownDialog()).contains("Transaction was canceled, Do you want to retry?"));
		assertEquals("", payHistory(store));
	}

	@Test
	public void grantedSubscriptionIsRecordedRegisteredListedAndResubmitted() throws Exception {
		SCMainActivity main = AppStart.start();
		In_app_Purchase_Activity store = openStore(main);
		// Must come before the click, so that the purchase this click starts is the granted one.
		BillingHelper.grantNextPurchase();
		store.buyCreditButton.performClick();
		// Shown only once the server has registered the purchase.
		AlertDialog thanks = (AlertDialog) AppStart.shownDialog();
		assertTrue(AppStart.text(thanks).contains("Please restart the app for activating standard subscription."));
		// The product id is saved under subscriptionAlert in a preferences file named after the
		// package, which is separate from AppSettings.
		assertEquals("scme_sub", store.getSharedPreferences("com.galnoto.astrologytools.clickastro", 0)
				.getString("subscriptionAlert", ""));
		thanks.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppStart.settle();
		// Pressing the thank-you dialog's button closes the subscribe screen.
		assertTrue(store.isFinishing());

		// The purchase is now the first row of the history, and its row action sends the
		// subscription to the server again.
		BuyingHistory history = openHistory(main);
		assertEquals("30 Days Subscription", row(history, 0).get("title"));
		assertTrue(runRowAction(history, 0).contains("Subscription re-submitted!"));
	}

	@Test
	public void grantedFullHoroscopeIsListedAndRegenerated() throws Exception {
		SCMainActivity main = AppStart.start();
		// Submitting the horoscope form from grid item 23 brings up the purchase dialog for the
		// full report; an email is filled in there before buying.
		HoroscopeView view = HoroscopeTest.submit(HoroscopeTest.openForm(main, 23));
		PurchaseDialog dialog = (PurchaseDialog) AppStart.shownDialog();
		dialog.emailField.setText("ravi@example.com");
		BillingHelper.grantNextPurchase();
		dialog.buyCreditButton.performClick();
		AppStart.settle();
		// Shown only when the server has taken the order of this report.
		AlertDialog thanks = (AlertDialog) AppStart.shownDialog();
		// The reference id shown is the value kept in FreeHoroscopeActivity.horoscopeResult, and
		// the regenerate message later repeats it as the pay id.
		assertTrue(AppStart.text(thanks).contains("Reference Id :" + FreeHoroscopeActivity.horoscopeResult));
		thanks.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppStart.settle();
		assertTrue(view.isFinishing());

		BuyingHistory history = openHistory(main);
		assertEquals("Full Horoscope", row(history, 0).get("title"));
		assertTrue(runRowAction(history, 0).contains("Report regenerate request sent!\nPay Id : "
				+ FreeHoroscopeActivity.horoscopeResult));
	}

	@Test
	public void regenerateOfAPurchaseWithoutItsEmailIsReportedAsFailed() throws Exception {
		SCMainActivity main = AppStart.start();
		// Saves a history entry by hand with an order id, a payload and a time but no email, so
		// regenerating it cannot go through.
		main.getSharedPreferences("AppSettings", 0).edit().putString("payHistory", "[{\"orderId\":\"GPA.2\","
				+ "\"developerPayload\":\"scme_fh-DEVICE-1001\",\"purchaseTime\":\"0\"}]").commit();
		BuyingHistory history = openHistory(main);
		assertTrue(runRowAction(history, 0).contains("Unable to regenerate report."));
		// The loading dialog must be cleared even when the request fails, so no spinner stays on
		// screen.
		assertNull(AstroCore.loadingDialog);
	}

	@Test
	public void emptyHistoryShowsItsEmptyState() throws Exception {
		BuyingHistory history = openHistory(AppStart.start());
		// With no purchases the list still holds one row: a placeholder whose title and payid
		// fields carry the empty-state text.
		assertEquals("No items found", row(history, 0).get("title"));
		assertEquals("You haven't purchased any items yet.", row(history, 0).get("payid"));
	}

	@Test
	public void purchaseOfAnotherDeviceIsRefusedAndNotRecorded() throws Exception {
		In_app_Purchase_Activity store = openStore(AppStart.start());
		// The product id is set directly because the purchase listener is called here without a
		// buy having started.
		store.setProductId("scme_sub");
		// The payload names another device, so the listener's check must refuse this purchase,
		// show the error and record nothing.
		Purchase other = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"scmelite.item.subscribe\","
				+ "\"developerPayload\":\"scme_sub-0THERDEVICETL-1\"}");
		store.purchaseListener.onPurchaseFinished(new BillingResult(BillingResult.OK, "OK"), other);
		assertTrue(AppStart.text(AppStart.shownDialog()).contains("Error purchasing. Authenticity verification failed."));
		assertEquals("", payHistory(store));
	}

	@Test
	public void serverOutOfReachOffersARetryAndCloses() throws Exception {
		SCMainActivity main = AppStart.start();
		// With the server stopped before the store opens, the screen's first request fails; it
		// shows the retry prompt and finishes.
		AppServer.stop();
		try {
			In_app_Purchase_Activity store = openStore(main);
			assertTrue(AppStart.text(AppStart.shownDialog()).contains("Unable to connect to server.  Do you want to retry?"));
			assertTrue(store.isFinishing());
		} finally {
			// Runs in finally, so a failed assertion does not leave later tests without the
			// server.
			AppServer.start();
		}
	}
}
