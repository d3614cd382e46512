/*
 * Runs the app from launch through AppStart and checks the first-run prompts, the access mode that
 * start-up leaves in SCMainActivity's static modeResult and appMode, and what each grid position
 * opens. Network state is set on the ConnectivityManager shadow before a launch, which drives the
 * offline paths. Other tests advance the main looper's clock past the daily usage quota, walk the
 * exit and rating dialogs, switch the language, fire the notice alarm through NotificationService,
 * and load the About and Help pages. Calling AppStart.start() again in one test models a further
 * run, and exit() ends the main activity's lifecycle before a later launch().
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up and the main grid, run from the app's own start (AppStart) against the stand-in server,
 * whose licence answer says that the 15 day trial is over and no subscription is held.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	private static String label(SCMainActivity main, int position) {
		// The grid's adapter items are the label strings, read by position.
		return (String) ((GridView) main.findViewById(R.id.gridview)).getAdapter().getItem(position);
	}

	/** Back, and Yes to "Are you sure you want to exit?"; the app then ends. */
	private static void exit(SCMainActivity main) {
		main.onBackPressed();
		AlertDialog confirm = (AlertDialog) AppStart.shownDialog();
		// AppStart.text gives the message, then each button, one per line.
		assertEquals("Are you sure you want to exit?\nNo\nYes\n", AppStart.text(confirm));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		assertTrue(main.isFinishing());
		// Ends the main activity's lifecycle, so the next launch begins a fresh activity.
		AppStart.controller.pause().stop().destroy();
	}

	private static void setOnline(boolean online) {
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null active network reads as offline. Online is a connected Wi-Fi network.
		shadowOf(network).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void firstStartAsksConsentAndContactThenTheRefusedTrialLeavesTheLimitedMode() throws Exception {
		SCMainActivity main = AppStart.start();

		// The three prompts come in order: data consent, phone number, then the expired trial.
		assertEquals(3, AppStart.prompts.size());
		assertTrue(AppStart.prompts.get(0).startsWith("Welcome to SCME Lite\nTo help and improve overall"));
		assertEquals("Phone number\nOK\nCancel\n", AppStart.prompts.get(1));
		assertEquals("15 Day trial has expired. Usage now limited to 2 mins per day.\nBuy Full Version\nSubscribe\n",
				AppStart.prompts.get(2));
		// Accept stores the consent as given.
		assertEquals("1", main.getSharedPreferences("AppSettings", 0).getString("allowSendData", ""));
		// 25 grid items. Position 0 carries the default language's label and the last item is
		// "Language".
		assertEquals(25, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals("జాతకం", label(main, 0));
		assertEquals("Language", label(main, 24));
		// An expired trial with no subscription gives ModeAExpired and the limited ModeB.
		assertEquals(AccessMode.ModeAExpired, SCMainActivity.modeResult);
		assertEquals(AppMode.ModeB, SCMainActivity.appMode);
		// A stored server date above zero shows that start-up reached the server.
		assertTrue(main.getSharedPreferences("ONLINEPROT", 0).getLong("last_server_date", 0) > 0);
	}

	@Test
	public void theLimitedModeOpensScreensUntilTheDailyMinutesAreUsed() throws Exception {
		SCMainActivity main = AppStart.start();
		assertTrue(AppStart.open(main, 3) instanceof BhavaActivity);

		// The day's free minutes pass on the usage clock. The next tap finds them used (ModeZ
		// blocks it), the one after shows why.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppInfo.dailyQuotaSeconds + 1));
		// The first tap after the quota is used returns no screen and switches to ModeZ. The
		// second tap also opens nothing and shows the expiry dialog.
		assertNull(AppStart.open(main, 3));
		assertEquals(AppMode.ModeZ, SCMainActivity.appMode);
		assertNull(AppStart.open(main, 3));
		assertEquals(AccessMode.ModeBExpired, SCMainActivity.modeResult);
		assertEquals("2 min daily usage has expired, switching to limited feature mode.\nBuy Full Version\nSubscribe\n",
				AppStart.text(AppStart.shownDialog()));
		AppStart.shownDialog().cancel();
		// The free horoscope needs only a connection.
		assertTrue(AppStart.open(main, 0) instanceof FreeHoroscopeActivity);
	}

	@Test
	public void everyGridItemOpensItsScreen() throws Exception {
		// The array index is the grid position; positions 0 and 23 both open
		// FreeHoroscopeActivity.
		Class<?>[] screens = { FreeHoroscopeActivity.class, RasiActivity.class, AmsakaActivity.class,
				BhavaActivity.class, SpudamActivity.class, NatureActivity.class, PrashnaActivity.class,
				DasaActivity.class, AstroTimeActivity.class, AstroDayActivity.class, PapaPointsActivity.class,
				BhavabalaActivity.class, ShadbalaActivity.class, AshtaVargaActivity.class,
				ShodasaVargaActivity.class, YogasActivity.class, SubLordActivity.class, PersonalDataActivity.class,
				TabviewActivity.class, MuhurthamActivity.class, Set7Activity.class, HelpActivity.class,
				AboutActivity.class, FreeHoroscopeActivity.class, LanguageActivity.class };
		SCMainActivity main = AppStart.start();
		List<String> failed = new ArrayList<>();
		for (int position = 0; position < screens.length; position++) {
			// Each position is tried on its own, so one failure does not hide the others.
			// Comparing the collected list with "[]" shows every failure in a single message.
			try {
				Activity screen = AppStart.open(main, position);
				if (screen == null || screen.getClass() != screens[position] || screen.isFinishing()) {
					failed.add(position + " opened " + screen);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				failed.add(position + " failed: " + e);
			}
		}
		assertEquals("[]", failed.toString());
	}

	@Test
	public void anOfflineStartAfterAnEarlierContactShowsTheGridInModeZ() throws Exception {
		// A first run reaches the server and exits; the next launch is offline.
		exit(AppStart.start());
		setOnline(false);
		SCMainActivity main = AppStart.launch();

		// An offline start after an earlier contact shows no dialog.
		assertNull(AppStart.shownDialog());
		assertEquals(25, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(AccessMode.NoInternet, SCMainActivity.modeResult);
		assertEquals(AppMode.ModeZ, SCMainActivity.appMode);
		// In ModeZ, Rasi (position 1) still opens, but Bhava (position 3) is refused with a custom
		// toast.
		assertTrue(AppStart.open(main, 1) instanceof RasiActivity);
		assertNull(AppStart.open(main, 3));
		assertEquals("Cannot connect to internet",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void anOfflineFirstStartAsksForTheInternet() throws Exception {
		setOnline(false);
		AppStart.launch();
		((AlertDialog) AppStart.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		AlertDialog retry = (AlertDialog) AppStart.shownDialog();
		assertEquals("Please turn on the internet and retry\nClose\nRetry\n", AppStart.text(retry));

		// Retry goes on once the internet is back: the first run's phone prompt.
		setOnline(true);
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		// The phone prompt is recognised by its btnPDPhoneCancel2 button.
		assertNotNull(AppStart.shownDialog().findViewById(R.id.btnPDPhoneCancel2));
	}

	@Test
	public void backOnTheThirdRunAsksForARatingThenExits() throws Exception {
		AppStart.start();
		AppStart.start();
		// Three starts in one test make this the third run, the one on which Back asks for a
		// rating.
		SCMainActivity main = AppStart.start();

		main.onBackPressed();
		Dialog rating = AppStart.shownDialog();
		assertEquals("Do you like this App\n" + main.getString(R.string.rate_app_caption) + "\nRate Now\nNeeds work\nLater\n",
				AppStart.text(rating));
		// btn_no on the rating dialog moves on to the exit confirmation.
		rating.findViewById(R.id.btn_no).performClick();
		AlertDialog confirm = (AlertDialog) AppStart.shownDialog();
		assertEquals("Are you sure you want to exit?\nNo\nYes\n", AppStart.text(confirm));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aLanguageChangeRelabelsTheGrid() throws Exception {
		SCMainActivity main = AppStart.start();
		LanguageActivity language = (LanguageActivity) AppStart.open(main, 24);
		// Choosing English finishes the language screen and stores "ENG".
		language.findViewById(R.id.rbEnglish).performClick();
		assertTrue(language.isFinishing());
		assertEquals("ENG", main.getSharedPreferences("AppSettings", 0).getString("Language", ""));

		// Pausing and resuming the main screen relabels the grid in English.
		AppStart.controller.pause().resume();
		assertEquals("Horoscope", label(main, 0));
		assertEquals("Raasi", label(main, 1));
	}

	@Test
	public void aNoticeFromTheServerBecomesANotificationThatOpensItsPage() throws Exception {
		SCMainActivity main = AppStart.start();
		// Background data is always on since Android 4.0; Robolectric's default is off.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setBackgroundDataSetting(true);
		ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
		// Fires the next scheduled alarm, which starts NotificationService. The service is then
		// built from that intent and given start flags 0 and start id 1.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		AppStart.settle();

		List<Notification> shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		// The title's date is today's, formatted as yyyy-MM-dd in an English locale.
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
		assertEquals("Notice of " + day, shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		// The notification's content intent opens NotificationWebView, which loads the notice page
		// for that date from the server named by the scme.server property.
		Intent page = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		NotificationWebView view = Robolectric.buildActivity(NotificationWebView.class, page).setup().get();
		String url = shadowOf(view.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(System.getProperty("scme.server") + "notice.html?date=" + day + "&ujd="));
	}

	@Test
	public void aboutAndHelpOpenFromTheGrid() throws Exception {
		SCMainActivity main = AppStart.start();
		AboutActivity about = (AboutActivity) AppStart.open(main, 22);
		// The About page ends with the build version taken from AstroCore.appVersion.
		assertTrue(shadowOf((WebView) about.findViewById(R.id.wbAbout)).getLastLoadData().data
				.endsWith("<p>Build Version : " + AstroCore.appVersion + "</p>"));
		HelpActivity help = (HelpActivity) AppStart.open(main, 21);
		// The Help page loads the text_help string through loadDataWithBaseURL.
		assertEquals(main.getString(R.string.text_help),
				shadowOf((WebView) help.findViewById(R.id.wbHelp)).getLastLoadDataWithBaseURL().data);
	}
}
