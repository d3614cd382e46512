package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.galnoto.astrologytools.clickastro.tel.R;
import com.selvilia.components.BillingHelper;
import com.selvilia.components.BillingResult;
import com.selvilia.components.Purchase;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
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
 * The store: the subscribe screen against the unpaid billing stand-in, a purchase that the test
 * grants, and the buying history with its re-submit and regenerate.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Before
	public void setUp() throws Exception {
		// What the start-up leaves behind: the server, the device's id and the server's date.
		AppServer.start();
		AppInfo.deviceId = "5F3A9C21TL";
		AppInfo.lastServerDate = Calendar.getInstance();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static In_app_Purchase_Activity openStore() {
		return Robolectric.buildActivity(In_app_Purchase_Activity.class).setup().get();
	}

	private static BuyingHistory openHistory() {
		BuyingHistory history = Robolectric.buildActivity(BuyingHistory.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return history;
	}

	private static Map row(BuyingHistory history, int position) {
		return (Map) ((ListView) history.findViewById(R.id.read_list)).getAdapter().getItem(position);
	}

	/** Taps the row, then the dialog's action button, and lets the delayed task run. */
	private static void runRowAction(BuyingHistory history, int position) {
		((ListView) history.findViewById(R.id.read_list)).performItemClick(null, position, position);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void subscribeScreenShowsPlansAndABuyEndsUnpaid() {
		In_app_Purchase_Activity store = openStore();
		// The store's prices are not in rupees, so the server's dollar prices are shown.
		assertEquals("30 Days Subscription for $ 2.99", store.subscriptionDetails.getText().toString());
		assertEquals("Premium Subscription for $ 14.99", store.premiumDetails.getText().toString());
		assertEquals(4, store.standardFeaturesList.getAdapter().getCount());
		assertEquals(3, store.premiumFeaturesList.getAdapter().getCount());

		store.buyCreditButton.performClick();
		assertEquals("Transaction was canceled, Do you want to retry?", lastMessage());
		assertEquals("", prefs("AppSettings").getString("payHistory", ""));
	}

	@Test
	public void grantedSubscriptionIsRecordedRegisteredListedAndResubmitted() {
		BillingHelper.grantNextPurchase();
		In_app_Purchase_Activity store = openStore();
		store.buyCreditButton.performClick();
		// Shown only once the server has registered the purchase.
		assertEquals("Thanks for the payment.\nPlease restart the app for activating standard subscription.",
				lastMessage());
		assertEquals("scme_sub", prefs("com.galnoto.astrologytools.clickastro").getString("subscriptionAlert", ""));

		BuyingHistory history = openHistory();
		assertEquals("30 Days Subscription", row(history, 0).get("title"));
		assertTrue(row(history, 0).get("payid").toString().startsWith("Pay Id : "));
		runRowAction(history, 0);
		assertEquals("Subscription re-submitted!\nPlease restart the app to make changes affect.", lastMessage());
	}

	@Test
	public void purchaseOfAnotherOrderIsRefusedAndNotRecorded() throws Exception {
		In_app_Purchase_Activity store = openStore();
		store.setProductId("scme_sub");
		Purchase other = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"scmelite.item.subscribe\","
				+ "\"developerPayload\":\"scme_sub-0THERDEVICETL-1\"}");
		store.purchaseListener.onPurchaseFinished(new BillingResult(BillingResult.OK, "OK"), other);
		assertEquals("Error purchasing. Authenticity verification failed.", lastMessage());
		assertEquals("", prefs("AppSettings").getString("payHistory", ""));
	}

	@Test
	public void serverOutOfReachOffersARetryAndCloses() throws Exception {
		AppServer.stop();
		try {
			In_app_Purchase_Activity store = openStore();
			assertEquals("Unable to connect to server.  Do you want to retry?\n.", lastMessage());
			assertTrue(store.isFinishing());
		} finally {
			AppServer.start();
		}
	}

	@Test
	public void listedFullHoroscopeIsRegenerated() throws Exception {
		// A full horoscope as the purchase dialog records it: its payload holds the report's id
		// and the buyer's email.
		JSONObject order = new JSONObject().put("orderId", "GPA.7").put("productId", "scmelite.item.fh")
				.put("developerPayload", "scme_fh-" + AstroCore.md5(AppInfo.deviceId) + "-R4711-ravi@example.com")
				.put("purchaseTime", AstroCore.currentDateTimeString());
		prefs("AppSettings").edit().putString("payHistory", new JSONArray().put(order.toString()).toString()).commit();

		BuyingHistory history = openHistory();
		assertEquals("Full Horoscope", row(history, 0).get("title"));
		runRowAction(history, 0);
		assertEquals("Report regenerate request sent!\nPay Id : R4711", lastMessage());
	}

	@Test
	public void emptyHistoryShowsItsEmptyState() {
		BuyingHistory history = openHistory();
		assertEquals("No items found", row(history, 0).get("title"));
		assertEquals("You haven't purchased any items yet.", row(history, 0).get("payid"));
	}
}
