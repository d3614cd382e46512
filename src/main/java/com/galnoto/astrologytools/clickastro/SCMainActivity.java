/*
 * Runs the main screen of an Android astrology app and its whole startup sequence. It obtains a
 * device id, asking for phone-state permission when needed, then shows the splash and data-sharing
 * consent. It reads usage counters and settings from the ONLINEPROT and AppSettings preference
 * files, initialises the engine, and then either starts a server exchange or evaluates offline
 * access at once. checkMode is the access gate: it weighs server dates, trial state and daily and
 * total quotas, runs the online and offline second counters, and caches its verdict in appMode and
 * modeResult for routeByMode and postCheckTask. Menu labels, icons and the openScreenByPosition
 * switch share one 25-position order, while most state lives in static fields of AstroCore,
 * AppInfo and AppState that other classes also use.
 */
package com.galnoto.astrologytools.clickastro;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

import av.engine.model.AstroMath;

/**
 * Also serves as the listener for rewarded-video events, Places client connection failures, local
 * file loading, title-bar navigation and server results; each of those interfaces is answered by a
 * method further down in this class.
 */
public class SCMainActivity extends AvActivity implements com.google.android.gms.ads.reward.RewardedVideoAdListener,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, LocalSaveCallback, NavigationCallbacks, ServerCallback {

    /**
     * Shared by every instance of the activity; initAds replaces it with a fresh instance and
     * re-registers this activity as listener on every call, which happens at creation, after each
     * reward and after each failed load up to the retry cap.
     */
    public static com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;

    private final int menuIndex = 0;
    /**
     * Limits the rating prompt in onBackPressed to one appearance; onCreate clears it again, so
     * each newly created main activity may show the prompt once.
     */
    private static boolean rateDialogShown = false;
    /**
     * Set by postCheckTask and markFreshStart and cleared by showMainScreen when the grid is
     * built.
     */
    static boolean freshStart = false;
    public static boolean appReady;

    /**
     * One shared helper instance, used here for engine initialisation, chart recalculation and
     * saving integer preferences.
     */
    public static AstroCore appHelper = new AstroCore();

    /**
     * Character table that buildServerUrl and buildRequestPath index into to assemble the server
     * address and request path; editing or reordering any entry changes both results.
     */
    static final String[] urlChars = {"s", "a", "k", "c", "i", "l", "o", "t", "r", "m", "h", "p", ":", "/", ".", "e"};

    /**
     * Latest mode chosen by checkMode; postCheckTask reads it to silently block server-checked
     * screens while in ModeZ.
     */
    public static AppMode appMode = AppMode.ModeA;
    /**
     * Latest access result from checkMode and null until checkMode has run once, so routeByMode,
     * which dereferences it, may only run after a checkMode call.
     */
    public static AccessMode modeResult;
    /**
     * Counts online seconds while in ModeB; startOnlineTimer only creates a timer when this is
     * null, so any code that restarts counting stops and nulls it first.
     */
    public OfflineTimer onlineTimer;
    /**
     * Counts offline seconds in ModeZ and follows the same create-only-when-null rule through
     * startOfflineTimer.
     */
    public OfflineTimer offlineTimer;

    private static final LatLngBounds sydneyBounds = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));

    /**
     * Reset in onCreate whenever no device id is available yet.
     */
    static NoInternetHelper dialogHelper;

    /**
     * Static, and null when the system-service lookup throws; it is passed as is to getDeviceUid
     * both in onCreate and after the permission grant.
     */
    public static TelephonyManager telephonyManager;
    /**
     * isRefreshDue treats null here as meaning a refresh is due.
     */
    static Calendar lastRefreshTime = null;

    private AstroMath formatter = new AstroMath();
    private GridView gridView = null;
    Context context;
    public SCMEProApplication app;
    /**
     * Holds the bundle onCreate received; startMainActivity does its first-launch setup only while
     * this is null, so an activity recreated from saved state skips re-reading settings and
     * re-initialising the engine.
     */
    private Bundle savedBundle;
    SharedPreferences appSettings;
    SharedPreferences onlinePrefs;
    /**
     * Kept so that a later permission grant in onRequestPermissionsResult can cancel the dialog
     * that asked for it.
     */
    AlertDialog pendingDialog;
    /**
     * When true, onResume rebuilds the menu labels and the grid adapter so a changed language
     * shows up; the offline startup path and markPendingActivityResult set it.
     */
    boolean pendingActivityResult;
    /**
     * The place button inside the default-place dialog; onActivityResult writes the picked place's
     * name onto it, so postCheckTask must have created it before a place pick returns.
     */
    Button defaultPlaceButton;

    Handler handler = new Handler();
    private int zeroCounter = 0;

    /**
     * Places client whose connection enableAutoManage ties to this activity's lifecycle;
     * onActivityResult uses it to fetch a picked place by id.
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    AutocompleteFilter placeFilter;

    private Boolean firstRunFlag = true;
    Handler startupHandler = new Handler();
    /**
     * Empty until getDeviceUid yields a value; a blank id makes onCreate wait for the phone-state
     * permission before startup continues.
     */
    private String deviceId = "";
    /**
     * Labels and icons form parallel lists: index i in both, and case i in openScreenByPosition,
     * all denote the same screen, so the three must change together.
     */
    private ArrayList menuItems;
    private ArrayList menuIcons;
    private TitleBar titleBar;

    /**
     * Request code for the place autocomplete screen, matched in onActivityResult.
     */
    int placePickerRequestCode = 101;
    String rewardKey = "reward";
    /**
     * Counts failed rewarded-ad loads for this instance; retries stop once it exceeds five.
     */
    int rewardLoadFailures = 0;

    public View.OnClickListener itemClickListener = new MainMenuClickListener(this);

    /**
     * Receives the asynchronous result of getPlaceById after a place has been picked.
     */
    private com.google.android.gms.common.api.ResultCallback apiCallbacks = new PlaceResultCallback(this);

    /**
     * Static bridge that lets other classes start the private startSCMEProGP path with a given
     * bundle.
     */
    static void startWithBundle(SCMainActivity activity, Bundle bundle) {
        activity.startSCMEProGP(bundle);
    }

    // Stores the chosen default place and copies the main coordinates into the person data.
    static void saveDefaultPlace(SCMainActivity activity, String place) {
        // AstroCore state is reset before the new place and coordinates are written into it.
        AstroCore.resetState();
        SharedPreferences.Editor editor = activity.appSettings.edit();
        editor.putString("Place", place);
        // AppState.latitude needs at least six characters: two degree digits, one separator at
        // index 2, two minute digits, then the direction; the separator is replaced with a dot, so
        // "28:40N" is stored as "28.40N".
        editor.putString("Latitude", AppState.latitude.substring(0, 2) + "." + AppState.latitude.substring(3, 5)
                + AppState.latitude.substring(5));
        // Longitude uses three degree digits with the separator at index 3, so "077:13E" is stored
        // as "077.13E".
        editor.putString("Longitude", AppState.longitude.substring(0, 3) + "." + AppState.longitude.substring(4, 6)
                + AppState.longitude.substring(6));
        // Time zone uses the same layout as latitude, so "05:30E" is stored as "05.30E".
        editor.putString("TimeZone", AppState.timeZone.substring(0, 2) + "." + AppState.timeZone.substring(3, 5)
                + AppState.timeZone.substring(5));
        // commit writes synchronously, so the new place is on disk before the person fields
        // change.
        editor.commit();
        AstroCore.person.place = place;
        // Integer.valueOf throws NumberFormatException if the digit slots hold anything else; for
        // "05:30E" this gives hours 5, minutes 30 and direction "E".
        AstroCore.person.tzHours = Integer.valueOf(AppState.timeZone.substring(0, 2));
        AstroCore.person.tzMinutes = Integer.valueOf(AppState.timeZone.substring(3, 5));
        AstroCore.person.tzDirection = AppState.timeZone.substring(5);
        // For "077:13E" the degrees parse to 77, the minutes to 13 and the direction is "E"; a
        // shorter string throws StringIndexOutOfBoundsException.
        AstroCore.person.longDegrees = Integer.valueOf(AppState.longitude.substring(0, 3));
        AstroCore.person.longMinutes = Integer.valueOf(AppState.longitude.substring(4, 6));
        AstroCore.person.longDirection = AppState.longitude.substring(6);
        AstroCore.person.latDegrees = Integer.valueOf(AppState.latitude.substring(0, 2));
        AstroCore.person.latMinutes = Integer.valueOf(AppState.latitude.substring(3, 5));
        AstroCore.person.latDirection = AppState.latitude.substring(5);
    }

    static void registerHockeyApp(SCMainActivity activity) {
        if ("TL".equals("ML")) {
            net.hockeyapp.android.UpdateManager.register(activity);
        }
    }

    /**
     * Makes the next onResume rebuild the menu and grid; always returns true.
     */
    static boolean markPendingActivityResult(SCMainActivity activity) {
        activity.pendingActivityResult = true;
        return true;
    }

    /**
     * Always returns true.
     */
    static boolean markFreshStart() {
        freshStart = true;
        return true;
    }

    // True when no refresh is recorded, it lies in the future, or more than seven minutes have passed.
    static boolean isRefreshDue() {
        // The seven minutes are 420000 ms: a refresh eight minutes ago gives true, one five
        // minutes ago gives false.
        return lastRefreshTime == null || !lastRefreshTime.before(Calendar.getInstance())
                || lastRefreshTime.getTimeInMillis() + 420000L < Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Startup entry: resets per-launch flags, builds the Places client, requests a rewarded ad,
     * starts background startup work when online, then either waits for phone-state permission or
     * goes on to startWelcomeFlow once a device id exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = new SCMEProApplication();
        AppState.inStartup = true;
        AppState.activeSubscription = false;
        context = this;
        appReady = true;
        rateDialogShown = false;
        // Publishes this instance through AppState so other classes can reach the running main
        // activity.
        AppState.mainActivity = this;
        AstroCore.chartStyle = "3";
        AppInfo.appInitRetry = false;
        AppInfo.fbShared = false;
        // Cleared so the first onResume does not touch the grid, which showMainScreen has not
        // built yet.
        pendingActivityResult = false;
        if (offlineTimer != null) {
            Log.i("scme", "GTO is not null at oncreate");
        }
        AstroCore.productCode = "SCMELITE";
        Log.i("scme", "the very start");
        // enableAutoManage connects and disconnects the client along with this activity and routes
        // connection failures to onConnectionFailed.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API).enableAutoManage(this, this).build();
        placeFilter = new AutocompleteFilter.Builder().setTypeFilter().build();
        initAds();
        // The startup thread is only started with a connection; any exception while starting it is
        // ignored and onCreate continues.
        if (AstroCore.hasConnection(context)) {
            try {
                new Thread(new StartupRunnable(this)).start();
            } catch (Exception e) {
            }
        }
        appSettings = getSharedPreferences("AppSettings", MODE_PRIVATE);
        try {
            // Any exception from the service lookup leaves telephonyManager null rather than
            // aborting creation.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            telephonyManager = null;
        }
        deviceId = AstroCore.getDeviceUid(telephonyManager);
        AppInfo.deviceId = deviceId;
        AstroCore.saveDeviceId(deviceId, appSettings);
        // Product code and device id are attached to ACRA crash reports only while
        // AstroCore.reportCount is below 20.
        if (AstroCore.reportCount < 20) {
            ACRA.getErrorReporter().putCustomData("[ProductCode", AstroCore.productCode + "]");
            ACRA.getErrorReporter().putCustomData("[DEVICE_ID = ", deviceId + "]");
        }
        // A blank id (after trimming) halts startup here; onRequestPermissionsResult resumes it
        // through startWelcomeFlow once the permission is granted.
        if (deviceId.trim().equals("")) {
            if (dialogHelper != null) {
                dialogHelper.reset();
            }
            // The request is made only when permission is not granted and no rationale is due; its
            // result arrives in onRequestPermissionsResult under code 123, which must match.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                setContentView(R.layout.activity_splash);
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
            }
            // A denial recorded on an earlier launch shows the permission dialog straight away.
            onlinePrefs = getSharedPreferences("ONLINEPROT", MODE_PRIVATE);
            if (onlinePrefs.getString("rejected", "").equals("true")) {
                showPermissionDialog();
            }
        } else {
            // The bundle is stored before startWelcomeFlow, which passes it on and which
            // startMainActivity later tests for null.
            savedBundle = savedInstanceState;
            startWelcomeFlow();
        }
    }

    /**
     * A fresh launch whose welcome screen has not yet been shown hands over to a background splash
     * thread; a restored activity or any later call goes straight to startSCMEPro.
     */
    private void startSCMEProGP(Bundle savedInstanceState) {

        if (savedInstanceState == null && AppState.welcomeShown == false) {
            Thread startAppThread = new Thread(new SplashDelayRunnable(SCMainActivity.this));
            startAppThread.start();
        } else {
            startSCMEPro();
        }

    }


    private static void stopHockeyApp() {
        if ("TL".equals("ML")) {
            net.hockeyapp.android.UpdateManager.unregister();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if ("TL".equals("ML")) {
            stopHockeyApp();
        }
    }

    /**
     * Loads the usage counters from ONLINEPROT once per process, decides whether a first-run phone
     * prompt or a no-data retry dialog must come first, and otherwise continues to
     * startMainActivity.
     */
    final void startSCMEPro() {
        Log.i("scme", "StartSCMEProGP 1");
        //read values from local store
        if (AppInfo.installedDate == null) {
            Log.i("scme", "ChecknRead");
            onlinePrefs = getSharedPreferences("ONLINEPROT", 0);
            AppInfo.installedDate = Calendar.getInstance();
            // A missing key reads as 0, so the calendar is set to the epoch instead of staying
            // null.
            AppInfo.installedDate.setTimeInMillis(onlinePrefs.getLong("installed_date", 0));
            Log.i("scme", "checknReadLocalStore, installed_date: " + AppInfo.installedDate.getTime().toString());

            AppInfo.lastServerDate = Calendar.getInstance();
            AppInfo.lastServerDate.setTimeInMillis(onlinePrefs.getLong("last_server_date", 0));
            Calendar currentDate = AppInfo.lastServerDate;
            AppInfo.dailyOfflineUsageValue = onlinePrefs.getInt("daily_offline_usage_value", 0);

            Calendar currentDate2 = Calendar.getInstance();
            Log.i("scme", "current: " + currentDate2.getTime().toString() + ", last_server date: " + currentDate.getTime().toString());
            // The day counts as changed when the current year, month or day-of-month field is
            // larger than the stored one; for a stored month 3 day 28 and a current month 4 day 2,
            // the month test is true and today's offline usage starts again at zero.
            if (currentDate2.get(Calendar.YEAR) > currentDate.get(Calendar.YEAR)
                    || currentDate2.get(Calendar.MONTH) > currentDate.get(Calendar.MONTH)
                    || currentDate2.get(Calendar.DATE) > currentDate.get(Calendar.DATE)) {
                AppInfo.dailyOfflineUsageValue = 0;
            }

            Log.i("scme", "checknread-AppInfo.last_server_date: " + AppInfo.lastServerDate.getTime().toString());

            AppInfo.totalOfflineUsageValue = onlinePrefs.getInt("total_offline_usage_value", 0);
            AppState.totalOffline = AppInfo.totalOfflineUsageValue;
            Log.i("scme", "checknread- AppInfo.total_offline_usage_value: " + AppInfo.totalOfflineUsageValue);


            Log.i("scme", "General.offlineTotalLimitToday1: " + AppState.offlineTotalLimitToday);
            // The daily quota falls back to 120 seconds when it has never been stored.
            AppInfo.dailyQuotaSeconds = onlinePrefs.getInt("daily_quota_in_seconds", 60 * 2);
            Log.i("scme", "checknRead-AppInfo.daily_quota_in_seconds:" + AppInfo.dailyQuotaSeconds);
            // Today's offline ceiling is the daily quota plus total offline use so far minus
            // offline use already spent today; quota 120, total 300 and today 45 give 375, the cap
            // clampOfflineUsage later applies.
            AppState.offlineTotalLimitToday = AppInfo.dailyQuotaSeconds;
            AppState.offlineTotalLimitToday += AppState.totalOffline;
            Log.i("scme", "General.offlineTotalLimitToday2: " + AppState.offlineTotalLimitToday);

            Log.i("scme", "AppInfo.daily_offline_usage_value: " + AppInfo.dailyOfflineUsageValue);
            AppState.offlineTotalLimitToday -= AppInfo.dailyOfflineUsageValue;

            AppInfo.totalOfflineQuotaSeconds = onlinePrefs.getInt("total_offline_quota_in_seconds", 0);
            AppInfo.offlineExpired = onlinePrefs.getBoolean("offline_expired", false);
            Log.i("scme", "checknRead-offline_expired: " + ((AppInfo.offlineExpired) ? "true" : "false"));

            AppInfo.appExecutionCount = onlinePrefs.getInt("app_execution_count", 0);
            // Incremented in memory only; onDestroy and checkMode's background call persist it,
            // and the new value drives the first-run prompt and the run-count prompts in
            // onBackPressed.
            AppInfo.appExecutionCount++;
            Log.i("scme", "App Execution count : " + AppInfo.appExecutionCount);
            AppInfo.subscribed = onlinePrefs.getBoolean("subscribed", false);

            Log.i("scme", "Subscribed : " + ((AppInfo.subscribed) ? "true" : "false"));
            AppInfo.contactPhone = onlinePrefs.getString("phone_number", "");
            AppInfo.contactEmail = onlinePrefs.getString("email", "");
            AppInfo.fbShared = onlinePrefs.getBoolean("fb_shared", false);
            AppState.activeSubscription = onlinePrefs.getBoolean("active_subscription", false);

            // Any stored server date marks that earlier data exists; without it an offline start
            // cannot continue.
            boolean dataExists = onlinePrefs.getLong("last_server_date", 0) > 0;
            Log.i("scme", "data exists: " + ((dataExists == true) ? "true" : "false"));
            AppInfo.dataExists = dataExists;
        }

        if (AstroCore.hasConnection(this.context)) {
            Log.i("scme", "Network available at startup");
            // On the first run with network the phone prompt is shown and this method returns;
            // startup resumes only when request code 3 is handled, as isPromptable does during
            // startup.
            if (AppInfo.appExecutionCount == 1 && AppState.pdDialogShown == false) {
                showContactDialog(Character.valueOf('p'));
                Log.i("scme", "StartSCMEProGP 2");
                return;
            } else {
                //read the icon clicks from pref file
                onlinePrefs = getSharedPreferences("ONLINEPROT", 0);
                // Stored click counts may read "3,0,5" as onDestroy writes them or "[3, 0, 5]" as
                // checkMode writes them; removing brackets and spaces makes both parse to 3, 0 and
                // 5.
                String userClicks = onlinePrefs.getString("icon_clicks", "");
                if (!userClicks.equals("")) {
                    userClicks = userClicks.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "");
                    String[] iconClicks = userClicks.split(",");
                    // Each value goes to the same index of AppInfo.iconClicks, so the stored list
                    // may not be longer than that array, and a non-numeric entry throws
                    // NumberFormatException.
                    for (int i = 0; i < iconClicks.length; i++) {
                        AppInfo.iconClicks[i] = Integer.parseInt(iconClicks[i]);
                    }

                }
            }
        } else {
            //check if previous data exists
            if (AppInfo.dataExists == false) {

                Log.i("scme", "StartSCMEProGP 3");
                // Without network and without earlier data the app cannot proceed; Retry restarts
                // the attempt and Close leaves through the listener classes.
                if (!AstroCore.hasConnection(this.context)) {
                    new AlertDialog.Builder(this.context).setMessage("Please turn on the internet and retry")
                            .setPositiveButton("Retry", new StartGpListener(this))
                            .setNegativeButton("Close", new ExitClickListener(this)).show();
                    return;
                }

                Log.i("scme", "StartSCMEProGP 5");
            }
        }

        Log.i("scme", "StartSCMEProGP 6");
        // Offline starts show the home grid immediately; online starts do not show it here, and
        // onNavigationRequested with code 1 is one place that does.
        startMainActivity();
        if (!AstroCore.hasConnection(this.context))
            showMainScreen();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The marker makes the bundle non-null on recreation, which is what makes
        // startMainActivity skip its first-launch setup.
        savedInstanceState.putBoolean("MainActive", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Log.i("scme", "on destry");

        // Persists the in-memory usage counters, contact details and run count to ONLINEPROT so
        // the next startSCMEPro can read them back.
        onlinePrefs = getSharedPreferences("ONLINEPROT", 0);
        // Save local values
        SharedPreferences.Editor editor = onlinePrefs.edit();
        editor.putInt("daily_usage_value", AppInfo.dailyUsageValue);
        editor.putInt("daily_offline_usage_value", AppInfo.dailyOfflineUsageValue);
        editor.putInt("total_offline_usage_value", AppInfo.totalOfflineUsageValue);
        editor.putInt("total_offline_quota_in_seconds", AppInfo.totalOfflineQuotaSeconds);
        editor.putInt("daily_quota_in_seconds", AppInfo.dailyQuotaSeconds);
        editor.putBoolean("subscribed", AppInfo.subscribed);
        editor.putString("phone_number", AppInfo.contactPhone);
        editor.putString("email", AppInfo.contactEmail);
        editor.putInt("app_execution_count", AppInfo.appExecutionCount);
        // Written without brackets or spaces, for example "3,0,5".
        editor.putString("icon_clicks", Arrays.toString(AppInfo.iconClicks).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", ""));
        editor.commit();
        // Both timers are dropped with the activity, and resetting welcomeShown lets the next
        // launch show the splash again.
        onlineTimer = null;
        offlineTimer = null;
        AppState.welcomeShown = false;

        super.onDestroy();

        if ("TL".equals("ML")) {
            stopHockeyApp();
        }
    }

    /**
     * Dispatches on request code: 0 and 2 continue startup or close, 1 is the file chooser, 3
     * follows the contact prompt, 5 returns from the market page, and placePickerRequestCode
     * handles a picked place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                startMainActivity();
            } else {
                finish();
            }

        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Loads the file chosen in FileOpenActivity; the parsed content comes back through
                // onDataRead.
                AstroCore.loadSavedFile(AppState.selectedFile, this, this);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                startMainActivity();
            } else {
                finish();
            }
        } else if (requestCode == 3) {
            // Marking the prompt as shown keeps startSCMEPro from raising it again, then startup
            // continues regardless of the result code.
            AppState.pdDialogShown = true;
            startMainActivity();
        } else if (requestCode == 5) {
            confirmExit();
        } else if (requestCode != 4 && requestCode == this.placePickerRequestCode) {
            if (resultCode == RESULT_OK) {
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
                String placeId = place.getId();

                // Place details arrive asynchronously in apiCallbacks, while the button shows the
                // picked name at once.
                com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(apiCallbacks);
                defaultPlaceButton.setText(place.getName());

            } else if (resultCode == com.google.android.gms.location.places.ui.PlaceAutocomplete.RESULT_ERROR) {
                // Autocomplete errors are only logged; the dialog keeps its previous text.
                Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data).getStatusMessage());
            }
        }
    }

    /**
     * Runs the superclass expiry check, then on a first launch seeds default settings, loads them
     * into AstroCore, initialises the engine and either starts the server exchange or evaluates
     * offline mode at once; the menu labels are rebuilt in every case.
     */
    private void startMainActivity() {
        Log.i("scme", "StarMainActivity 1");
        super.checkAppExpiry(true);

        if (offlineTimer != null) {
            Log.i("scme", "GTO is not null at startmainacttivy");
        }

        // Any run after the first counts as returning, which later decides whether postCheckTask
        // opens a screen directly or asks for a default place first.
        if (AppInfo.appExecutionCount > 1) {
            AppState.returningUser = true;
        } else {
            AppState.returningUser = false;
        }

        if (savedBundle == null) {
            AstroCore.assets = getAssets();
            appSettings = getSharedPreferences("AppSettings", MODE_PRIVATE);

            // The NOLANG sentinel means settings were never written, so the whole block of
            // defaults is written once.
            if (appSettings.getString("Language", "NOLANG").equals("NOLANG")) {

                SharedPreferences.Editor editor = appSettings.edit();
                // The language is derived from the app name and stored as its language code.
                AstroCore.setLanguage(AppInfo.getAppName());
                editor.putString("Language", AstroCore.languageCode);

                editor.putString("DasaSystem", "0");
                editor.putString("Form", AppInfo.getDefaultStartupScreen());
                editor.putString("Place", "Delhi,India,NCT");
                // Defaults already use the dotted form saveDefaultPlace produces, with widths 6, 7
                // and 6.
                editor.putString("Latitude", "28.40N");
                editor.putString("Longitude", "077.13E");
                editor.putString("TimeZone", "05.30E");
                editor.putString("Ayanamsa", "0");
                editor.putString("TimeDiffer", "0");
                editor.putString("SMSGateway", AppState.smsGateway);
                editor.putString("Chart", AppInfo.getDefaultChartStyle());
                editor.putString("ChartSize", "0");
                editor.putString("BhavaType", "0");
                editor.putString("AstroDayBy", "1");

                // Gulikan defaults to Yes only for the MAL and ENG language codes.
                if (AstroCore.languageCode.equals("MAL") || AstroCore.languageCode.equals("ENG"))
                    editor.putString("Gulikan", "Yes");
                else
                    editor.putString("Gulikan", "No");

                editor.putInt("AyanamsaBYear", 200);
                editor.putFloat("AyanamsaPrec", 50);
                editor.putInt("SunRise", 1);
                editor.putString("GPRS", "0");
                editor.putString("DShift", "0");

                editor.putString("NUser", " ");
                editor.putString("NPass", " ");
                editor.putString("HTTP_REFERER", AstroCore.campaignSource);
                editor.commit();
                appHelper.saveIntPreference(this, "TTL_NOTIFY", 1);
            }

            // Every setting is read back into AstroCore; the fallbacks here only matter when a key
            // is absent.
            AstroCore.setLanguage(appSettings.getString("Language", "ENG"));
            AstroCore.startupForm = appSettings.getString("Form", "");
            AstroCore.placeName = appSettings.getString("Place", "");
            AstroCore.latitude = appSettings.getString("Latitude", "");
            AstroCore.longitude = appSettings.getString("Longitude", "");
            AstroCore.utcOffset = appSettings.getString("TimeZone", "");

            AstroCore.ayanamsaType = appSettings.getString("Ayanamsa", "");
            AstroCore.dasaSystem = appSettings.getString("DasaSystem", "");
            AstroCore.timeDiffer = appSettings.getString("TimeDiffer", "");
            AstroCore.smsGateway = appSettings.getString("SMSGateway", "");
            AstroCore.chartStyle = appSettings.getString("Chart", "3");
            AstroCore.showGulikan = appSettings.getString("Gulikan", "");
            AstroCore.ayanamsaBaseYear = appSettings.getInt("AyanamsaBYear", 0);
            AstroCore.ayanamsaPrecession = appSettings.getFloat("AyanamsaPrec", 0.0F);
            AstroCore.sunriseType = appSettings.getInt("SunRise", 0);
            AstroCore.gprs = appSettings.getString("GPRS", "");
            AstroCore.dShift = appSettings.getString("DShift", "");
            AstroCore.nUser = appSettings.getString("NUser", "");
            AstroCore.nPass = appSettings.getString("NPass", "");
            AstroCore.chartSize = appSettings.getString("ChartSize", "");
            AstroCore.bhavaType = appSettings.getString("BhavaType", "");
            AstroCore.astroDayBy = appSettings.getString("AstroDayBy", "");

            // zeroPad brings the strings to widths 6, 7 and 6, the lengths whose character
            // positions saveDefaultPlace slices.
            AstroCore.latitude = AstroMath.zeroPad(AstroCore.latitude, 6);
            AstroCore.longitude = AstroMath.zeroPad(AstroCore.longitude, 7);
            AstroCore.utcOffset = AstroMath.zeroPad(AstroCore.utcOffset, 6);
            AstroCore.campaignSource = appSettings.getString("HTTP_REFERER", "organic");
            Log.e("scme", AstroCore.campaignSource + " :::");
            Log.i("scme", "before Init");
            appHelper.initEngine();
            Log.i("scme", "after Init");

            // Online, the asynchronous ServerCommTask takes over; offline, checkMode runs now,
            // routeByMode opens the saved startup screen and startup ends.
            if (AstroCore.hasConnection(this.context)) {
                //Re-evaluate now
                requestServerComm();
            } else {
                //use offline data mode
                pendingActivityResult = true;
                // Must run before routeByMode, which reads the modeResult this call sets.
                checkMode(true);
                routeByMode();
                AppState.inStartup = false;
            }

            loadLastSaved();
        }
        // Runs even for a restored activity so showMainScreen always has labels and icons.
        buildMenuItems();
    }

    /**
     * Requires menuItems and menuIcons from buildMenuItems, since the grid adapter is built from
     * them.
     */
    final void showMainScreen() {
        AvActivity.sendLoadTimeEvent(context, "Home", "Home_Screen_Load_Time");
        setContentView(R.layout.activity_scmain);
        titleBar = (TitleBar) findViewById(R.id.titleBarMain);
        titleBar.listener = this;

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new GridMenuAdapter(this, menuItems, menuIcons));
        freshStart = false;

        Log.i("scme", "StarMainActivity 3");
        // Screen id 100 marks the home grid; onResume sets the same value.
        AppState.currentScreen = 100;

        gridView.setOnItemClickListener(new MainItemClickListener(this));
    }

    /**
     * Screens that need a server check start a fresh ServerCommTask; others show the loading
     * indicator and go through postCheckTask. Position 7 takes the first branch, position 17 the
     * second.
     */
    public final void onNavigate(int position) {
        if (SCMainActivity.needsServerCheck(position)) {

            //Re-evaluate now
            requestServerComm();
        } else {
            AstroCore.showLoading(context);
            postCheckTask(position);
        }
    }

    /**
     * Any exception while creating or starting the task closes the activity.
     */
    final void requestServerComm() {
        try {
            Log.i("scme", "ServerComm 1");
            ServerCommTask serverCommTask = new ServerCommTask(this);
            Log.i("scme", "ServerComm 2");
            serverCommTask.callback = this;
            Log.i("scme", "ServerComm 3");
            serverCommTask.execute();
            Log.i("scme", "ServerComm 4");
            Log.i("scme", "ServerComm 6");

        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * Decides whether the screen at position may open. checkMode(false) yields the access result,
     * which may show an expiry message or toast and clear showDefaultPlace; free screens then
     * depend only on connectivity; finally a returning user gets the screen at once and a new user
     * gets the default-place dialog first.
     */
    final void postCheckTask(int position) {
        Log.i("scme", "postchecktask 1");
        AppState.showDefaultPlace = true;
        freshStart = true;

        AccessMode cmr = checkMode(false);
        Log.i("scme", "cmr: " + cmr.toString() + "," + appMode.toString());
        // ModeBExpired blocks only screens that need a server check.
        if (cmr == AccessMode.ModeBExpired && needsServerCheck(position)) {
            AppState.showDefaultPlace = false;
            ExpiryDialogHelper.showExpiryMessage(context, MessageType.MODE_B_EXPIRED);
        }
        // In ModeZ, server-checked screens are blocked silently, with the loading indicator
        // hidden.
        if (appMode.equals(AppMode.ModeZ) && needsServerCheck(position)) {
            AppState.showDefaultPlace = false;
            AstroCore.hideLoading();
        }

        // For the three expiry results, positions 20 to 22 and the free positions 0 and 23 stay
        // open; position 5 under ModeZDailyExpired without a subscription shows the daily-expired
        // message and stays closed.
        if (cmr == AccessMode.ModeBZExpired && !isPremiumScreen(position) && !isFreeScreen(position)) {
            AppState.showDefaultPlace = false;
            AstroCore.hideLoading();
            ExpiryDialogHelper.showExpiryMessage(context, MessageType.MODE_BZ_EXPIRED);
        } else if (cmr == AccessMode.ModeZTotalExpired && !isPremiumScreen(position) && !isFreeScreen(position)) {
            if (AppInfo.subscribed) {
                ExpiryDialogHelper.showExpiryMessage(context, MessageType.SUBSCRIBED_TOTAL_EXPIRED);
            } else {
                ExpiryDialogHelper.showExpiryMessage(context, MessageType.TOTAL_EXPIRED);
            }

            AppState.showDefaultPlace = false;
        } else if (cmr == AccessMode.ModeZDailyExpired && !isPremiumScreen(position) && !isFreeScreen(position)) {
            if (AppInfo.subscribed) {
                ExpiryDialogHelper.showExpiryMessage(context, MessageType.SUBSCRIBED_DAILY_EXPIRED);
            } else {
                ExpiryDialogHelper.showExpiryMessage(context, MessageType.DAILY_EXPIRED);
            }

            AppState.showDefaultPlace = false;
        } else if (cmr == AccessMode.NoInternet && needsServerCheck(position)) {
            ToastHelper.showToast((Activity) context, "Cannot connect to internet");
            AppState.showDefaultPlace = false;
        }

        // For free screens connectivity alone decides and overrides any earlier verdict: position
        // 0 offline gets a toast and stays closed, online it opens.
        if (isFreeScreen(position)) {
            if (AstroCore.hasConnection(this.context)) {
                AppState.showDefaultPlace = true;
            } else {
                ToastHelper.showToast((Activity) context, "Cannot connect to internet");
                AppState.showDefaultPlace = false;
            }
        }

        if (AppState.showDefaultPlace) {
            if (AppState.returningUser) {
                openScreenByPosition(position);
            } else {
                // New users choose a default place before any screen opens; the dialog's cancel
                // listener is given the position.
                AstroCore.hideLoading();
                Log.i("scme", "Default Place Task Dialog");

                appSettings = getSharedPreferences("AppSettings", MODE_PRIVATE);
                Dialog dialog = new Dialog(context, R.style.CustomDialogTheme);
                dialog.setContentView(((LayoutInflater) getSystemService(
                        LAYOUT_INFLATER_SERVICE)).inflate(R.layout.default_place, null));
                dialog.setOnCancelListener(new MainCancelListener(this, position));
                dialog.show();
                {
                    defaultPlaceButton = (Button) dialog.findViewById(R.id.autoCompleteDefPlace5);
                    defaultPlaceButton.setOnClickListener(new PlaceSearchClickListener(this));

                    String s1 = "";

                    if (s1.trim() != "")
                        AppState.placeText = "";
                    else
                        AppState.placeText = appSettings.getString("Place", "");

                    // The button starts out showing the stored Place setting.
                    defaultPlaceButton.setText(AppState.placeText);

                    Button okButton = (Button) dialog
                            .findViewById(R.id.btnDefPlaceOK5);
                    // The OK listener holds the dialog so it can close it.
                    okButton.setOnClickListener(new DefaultPlaceClickListener(this, dialog));
                }
            }
        } else {
            AstroCore.hideLoading();
        }

    }

    /**
     * Cases follow the label and icon order; 0 and 23 both start FreeHoroscopeActivity but with
     * HoroscopeView.isFreeVersion set differently.
     */
    final void openScreenByPosition(int position) {
        Intent intent;
        Log.i("scme", "pos:" + position);
        switch (position) {
            case 0:
                openFreeHoroscope();
                break;
            case 1:
                openRasi();
                break;
            case 2:
                openAmsaka();
                break;
            case 3:
                openBhava();
                break;
            case 4:
                openSpudam();
                break;
            case 5:
                openNature();
                break;
            case 6:
                openPrashna();
                break;
            case 7:
                openDasa();
                break;
            case 8:
                openAstroTime();
                break;
            case 9:
                openAstroDay();
                break;
            case 10:
                openPapaPoints();
                break;
            case 11:
                openBhavabala();
                break;
            case 12:
                openShadbala();
                break;
            case 13:
                openAshtaVarga();
                break;
            case 14:
                openShodasaVarga();
                break;
            case 15:
                openYogas();
                break;
            case 16:
                openSubLord();
                break;
            case 17:
                openPersonalData();
                break;
            case 18:
                openTabview();
                break;
            case 19:
                openMuhurtham();
                break;
            case 20:
                intent = new Intent(this, Set7Activity.class);
                startActivity(intent);
                break;
            case 21:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            case 22:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case 23:
                HoroscopeView.isFreeVersion = false;
                intent = new Intent(this, FreeHoroscopeActivity.class);
                startActivity(intent);
                break;
            case 24:
                intent = new Intent(this, LanguageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reads three LastSaved slots into AppState.recentFiles and counts the non-empty ones; slots
     * "a", "" and "b" give recentCount 2. saveLastData writes the same keys.
     */
    private void loadLastSaved() {
        String key = "";
        AppState.recentCount = 0;
        for (int i = 0; i < 3; i++) {
            key = "LastSaved[" + i + "]";
            String value = appSettings.getString(key, "");
            AppState.recentFiles[i] = value;
            if (!value.equals(""))
                AppState.recentCount++;
        }

    }

    /**
     * Opens the screen saved as the startup Form after an offline checkMode. The three expiry
     * results open nothing; NoInternet, ModeBExpired and NoServerResponse allow only forms 1, 2
     * and 4. This numbering differs from openScreenByPosition: form 4 opens personal data, whereas
     * menu position 4 opens Spudam.
     */
    final void routeByMode() {

        // Integer.valueOf throws if the stored Form is empty or not a number.
        int position = Integer.valueOf(AstroCore.startupForm);
        Log.i("scme", "CHKMREsult: " + SCMainActivity.modeResult.toString() + "," + ((needsServerCheck(position)) ? "true" : "false"));

        if (!(SCMainActivity.modeResult.equals(AccessMode.ModeBZExpired) || SCMainActivity.modeResult.equals(AccessMode.ModeZDailyExpired)
                || SCMainActivity.modeResult.equals(AccessMode.ModeZTotalExpired))) {
            // Trace: NoInternet with form 3 fails the first clause, so nothing opens; NoInternet
            // with form 2 passes both clauses and opens Amsaka.
            if ((!SCMainActivity.modeResult.equals(AccessMode.NoInternet) || position == 1 || position == 2 || position == 4)
                    && (!(SCMainActivity.modeResult.equals(AccessMode.ModeBExpired) || SCMainActivity.modeResult.equals(AccessMode.NoServerResponse))
                    || position == 1 || position == 2 || position == 4)) {

                switch (position) {
                    case 1:
                        openRasi();
                        break;
                    case 2:
                        openAmsaka();
                        break;
                    case 3:
                        openBhava();
                        break;
                    case 4:
                        openPersonalData();
                        break;
                    case 5:
                        openAstroDay();
                        break;
                    case 6:
                        openAstroTime();
                        break;
                    case 7:
                        openPapaPoints();
                        break;
                    case 8:
                        openSpudam();
                        break;
                    case 9:
                        openNature();
                        break;
                    case 10:
                        openPrashna();
                        break;
                    case 11:
                        openDasa();
                        break;
                    case 12:
                        openBhavabala();
                        break;
                    case 13:
                        openShadbala();
                        break;
                    case 14:
                        openAshtaVarga();
                        break;
                    case 15:
                        openShodasaVarga();
                        break;
                    case 16:
                        openYogas();
                        break;
                    case 17:
                        openSubLord();
                        break;
                    case 18:
                        openTabview();
                        break;
                    case 19:
                        openMuhurtham();
                        break;
                    case 20:
                        openFreeHoroscope();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills 25 labels in the order openScreenByPosition expects: literal text for ENG, string
     * resources for MAL, MAR, TAM, TEL, HIN and KAN. Entries 17 and 20 to 24 stay in English for
     * every language. Nothing is built when getLanguage returns null.
     */
    private void buildMenuItems() {
        final Resources res = getResources();
        if (AstroCore.getLanguage() != null) {
            menuItems = new ArrayList();

            if (AstroCore.getLanguage().equals("ENG")) {
                menuItems.add("Horoscope");
                menuItems.add("Raasi");
                menuItems.add("Amsaka");
                menuItems.add("Bhava");
                menuItems.add("Spudam");
                menuItems.add("Strength");
                menuItems.add("Prashna");
                menuItems.add("Dasa");
                menuItems.add("Astro Time");
                menuItems.add("Astro Day");
                menuItems.add("Papa Points");
                menuItems.add("Bhava Bala");
                menuItems.add("Shad Bala");
                menuItems.add("A Varga");
                menuItems.add("S Varga");
                menuItems.add("Yogas");
                menuItems.add("Sub Lord");
                menuItems.add("Data");
                menuItems.add("Matching");
                menuItems.add("Muhurtham");
                menuItems.add("Settings");
                menuItems.add("Help");
                menuItems.add("About");
                menuItems.add("Buy Report");
                menuItems.add("Language");


            } else if (AstroCore.getLanguage().equals("MAL")) {
                menuItems.add(res.getString(R.string.MAL_CP_Horoscope));
                menuItems.add(res.getString(R.string.MAL_CP_Raasi));
                menuItems.add(res.getString(R.string.MAL_CP_Amsaka));
                menuItems.add(res.getString(R.string.MAL_CP_Bhava));
                menuItems.add(res.getString(R.string.MAL_CP_Spudam));
                menuItems.add(res.getString(R.string.MAL_CP_Strength));
                menuItems.add(res.getString(R.string.MAL_CP_Prashna));
                menuItems.add(res.getString(R.string.MAL_CP_Dasa));
                menuItems.add(res.getString(R.string.MAL_CP_Astro_Time));
                menuItems.add(res.getString(R.string.MAL_CP_Astro_Day));
                menuItems.add(res.getString(R.string.MAL_CP_Papa_Points));
                menuItems.add(res.getString(R.string.MAL_CP_Bhava_Bala));
                menuItems.add(res.getString(R.string.MAL_CP_Shad_Bala));
                menuItems.add(res.getString(R.string.MAL_CP_A_Varga));
                menuItems.add(res.getString(R.string.MAL_CP_S_Varga));
                menuItems.add(res.getString(R.string.MAL_CP_Yogas));
                menuItems.add(res.getString(R.string.MAL_CP_Sub_Lord));
                menuItems.add("Data");
                menuItems.add(res.getString(R.string.MAL_CP_Star_Match));
                menuItems.add(res.getString(R.string.MAL_CP_Muhurtham));
                menuItems.add("Settings");
                menuItems.add("Help");
                menuItems.add("About");
                menuItems.add("Buy Report");
                menuItems.add("Language");
            } else if (AstroCore.getLanguage().equals("MAR")) {
                menuItems.add(res.getString(R.string.MAR_CP_Horoscope));
                menuItems.add(res.getString(R.string.MAR_CP_Raasi));
                menuItems.add(res.getString(R.string.MAR_CP_Amsaka));
                menuItems.add(res.getString(R.string.MAR_CP_Bhava));
                menuItems.add(res.getString(R.string.MAR_CP_Spudam));
                menuItems.add(res.getString(R.string.MAR_CP_Strength));
                menuItems.add(res.getString(R.string.MAR_CP_Prashna));
                menuItems.add(res.getString(R.string.MAR_CP_Dasa));
                menuItems.add(res.getString(R.string.MAR_CP_Astro_Time));
                menuItems.add(res.getString(R.string.MAR_CP_Astro_Day));
                menuItems.add(res.getString(R.string.MAR_CP_Papa_Points));
                menuItems.add(res.getString(R.string.MAR_CP_Bhava_Bala));
                menuItems.add(res.getString(R.string.MAR_CP_Shad_Bala));
                menuItems.add(res.getString(R.string.MAR_CP_A_Varga));
                menuItems.add(res.getString(R.string.MAR_CP_S_Varga));
                menuItems.add(res.getString(R.string.MAR_CP_Yogas));
                menuItems.add(res.getString(R.string.MAR_CP_Sub_Lord));
                menuItems.add("Data");
                menuItems.add(res.getString(R.string.MAR_CP_Star_Match));
                menuItems.add(res.getString(R.string.MAR_CP_Muhurtham));
                menuItems.add("Settings");
                menuItems.add("Help");
                menuItems.add("About");
                menuItems.add("Buy Report");
                menuItems.add("Language");
            } else if (AstroCore.getLanguage().equals("TAM")) {
                menuItems.add(res.getString(R.string.TAM_CP_Horoscope));
                menuItems.add(res.getString(R.string.TAM_CP_Raasi));
                menuItems.add(res.getString(R.string.TAM_CP_Amsaka));
                menuItems.add(res.getString(R.string.TAM_CP_Bhava));
                menuItems.add(res.getString(R.string.TAM_CP_Spudam));
                menuItems.add(res.getString(R.string.TAM_CP_Strength));
                menuItems.add(res.getString(R.string.TAM_CP_Prashna));
                menuItems.add(res.getString(R.string.TAM_CP_Dasa));
                menuItems.add(res.getString(R.string.TAM_CP_Astro_Time));
                menuItems.add(res.getString(R.string.TAM_CP_Astro_Day));
                menuItems.add(res.getString(R.string.TAM_CP_Papa_Points));
                menuItems.add(res.getString(R.string.TAM_CP_Bhava_Bala));
                menuItems.add(res.getString(R.string.TAM_CP_Shad_Bala));
                menuItems.add(res.getString(R.string.TAM_CP_A_Varga));
                menuItems.add(res.getString(R.string.TAM_CP_S_Varga));
                menuItems.add(res.getString(R.string.TAM_CP_Yogas));
                menuItems.add(res.getString(R.string.TAM_CP_Sub_Lord));
                menuItems.add("Data");
                menuItems.add(res.getString(R.string.TAM_CP_Star_Match));
                menuItems.add(res.getString(R.string.TAM_CP_Muhurtham));
                menuItems.add("Settings");
                menuItems.add("Help");
                menuItems.add("About");
                menuItems.add("Buy Report");
                menuItems.add("Language");
            } else if (AstroCore.getLanguage().equals("TEL")) {
                menuItems.add(res.getString(R.string.TEL_CP_Horoscope));
                menuItems.add(res.getString(R.string.TEL_CP_Raasi));
                menuItems.add(res.getString(R.string.TEL_CP_Amsaka));
                menuItems.add(res.getString(R.string.TEL_CP_Bhava));
                menuItems.add(res.getString(R.string.TEL_CP_Spudam));
                menuItems.add(res.getString(R.string.TEL_CP_Strength));
                menuItems.add(res.getString(R.string.TEL_CP_Prashna));
                menuItems.add(res.getString(R.string.TEL_CP_Dasa));
                menuItems.add(res.getString(R.string.TEL_CP_Astro_Time));
                menuItems.add(res.getString(R.string.TEL_CP_Astro_Day));
                menuItems.add(res.getString(R.string.TEL_CP_Papa_Points));
                menuItems.add(res.getString(R.string.TEL_CP_Bhava_Bala));
                menuItems.add(res.getString(R.string.TEL_CP_Shad_Bala));
                menuItems.add(res.getString(R.string.TEL_CP_A_Varga));
                menuItems.add(res.getString(R.string.TEL_CP_S_Varga));
                menuItems.add(res.getString(R.string.TEL_CP_Yogas));
                menuItems.add(res.getString(R.string.TEL_CP_Sub_Lord));
                menuItems.add("Data");
                menuItems.add(res.getString(R.string.TEL_CP_Star_Match));
                menuItems.add(res.getString(R.string.TEL_CP_Muhurtham));
                menuItems.add("Settings");
                menuItems.add("Help");
                menuItems.add("About");
                menuItems.add("Buy Report");
                menuItems.add("Language");
            } else if (AstroCore.getLanguage().equals("HIN")) {
                menuItems.add(res.getString(R.string.HIN_CP_Horoscope));
                menuItems.add(res.getString(R.string.HIN_CP_Raasi));
                menuItems.add(res.getString(R.string.HIN_CP_Amsaka));
                menuItems.add(res.getString(R.string.HIN_CP_Bhava));
                menuItems.add(res.getString(R.string.HIN_CP_Spudam));
                menuItems.add(res.getString(R.string.HIN_CP_Strength));
                menuItems.add(res.getString(R.string.HIN_CP_Prashna));
                menuItems.add(res.getString(R.string.HIN_CP_Dasa));
                menuItems.add(res.getString(R.string.HIN_CP_Astro_Time));
                menuItems.add(res.getString(R.string.HIN_CP_Astro_Day));
                menuItems.add(res.getString(R.string.HIN_CP_Papa_Points));
                menuItems.add(res.getString(R.string.HIN_CP_Bhava_Bala));
                menuItems.add(res.getString(R.string.HIN_CP_Shad_Bala));
                menuItems.add(res.getString(R.string.HIN_CP_A_Varga));
                menuItems.add(res.getString(R.string.HIN_CP_S_Varga));
                menuItems.add(res.getString(R.string.HIN_CP_Yogas));
                menuItems.add(res.getString(R.string.HIN_CP_Sub_Lord));
                menuItems.add("Data");
                menuItems.add(res.getString(R.string.HIN_CP_Star_Match));
                menuItems.add(res.getString(R.string.HIN_CP_Muhurtham));
                menuItems.add("Settings");
                menuItems.add("Help");
                menuItems.add("About");
                menuItems.add("Buy Report");
                menuItems.add("Language");

            } else if (AstroCore.getLanguage().equals("KAN")) {
                menuItems.add(res.getString(R.string.KAN_CP_Horoscope));
                menuItems.add(res.getString(R.string.KAN_CP_Raasi));
                menuItems.add(res.getString(R.string.KAN_CP_Amsaka));
                menuItems.add(res.getString(R.string.KAN_CP_Bhava));
                menuItems.add(res.getString(R.string.KAN_CP_Spudam));
                menuItems.add(res.getString(R.string.KAN_CP_Strength));
                menuItems.add(res.getString(R.string.KAN_CP_Prashna));
                menuItems.add(res.getString(R.string.KAN_CP_Dasa));
                menuItems.add(res.getString(R.string.KAN_CP_Astro_Time));
                menuItems.add(res.getString(R.string.KAN_CP_Astro_Day));
                menuItems.add(res.getString(R.string.KAN_CP_Papa_Points));
                menuItems.add(res.getString(R.string.KAN_CP_Bhava_Bala));
                menuItems.add(res.getString(R.string.KAN_CP_Shad_Bala));
                menuItems.add(res.getString(R.string.KAN_CP_A_Varga));
                menuItems.add(res.getString(R.string.KAN_CP_S_Varga));
                menuItems.add(res.getString(R.string.KAN_CP_Yogas));
                menuItems.add(res.getString(R.string.KAN_CP_Sub_Lord));
                menuItems.add("Data");
                menuItems.add(res.getString(R.string.KAN_CP_Star_Match));
                menuItems.add(res.getString(R.string.KAN_CP_Muhurtham));
                menuItems.add("Settings");
                menuItems.add("Help");
                menuItems.add("About");
                menuItems.add("Buy Report");
                menuItems.add("Language");
            }

            // Icons follow the same 25-slot order as the labels.
            menuIcons = new ArrayList();
            menuIcons.add(R.drawable.horoscope);
            menuIcons.add(R.drawable.raasi);
            menuIcons.add(R.drawable.navamsaka);
            menuIcons.add(R.drawable.bhava);
            menuIcons.add(R.drawable.spudam);
            menuIcons.add(R.drawable.grahabalam);
            menuIcons.add(R.drawable.prashna);
            menuIcons.add(R.drawable.dasa);
            menuIcons.add(R.drawable.astrotime);
            menuIcons.add(R.drawable.astroday);
            menuIcons.add(R.drawable.papapoint);
            menuIcons.add(R.drawable.bavabala);
            menuIcons.add(R.drawable.shadbala);
            menuIcons.add(R.drawable.avarga);
            menuIcons.add(R.drawable.shodassa);
            menuIcons.add(R.drawable.yogas);
            menuIcons.add(R.drawable.subloard);
            menuIcons.add(R.drawable.data);
            menuIcons.add(R.drawable.starmatch);
            menuIcons.add(R.drawable.muhurtham);
            menuIcons.add(R.drawable.setting);
            menuIcons.add(R.drawable.help);
            menuIcons.add(R.drawable.about);
            menuIcons.add(R.drawable.buyhoroscope);
            menuIcons.add(R.drawable.language);
        }
    }

    private void openMuhurtham() {
        Intent intent = new Intent(this, MuhurthamActivity.class);
        startActivity(intent);
    }

    private void openTabview() {
        Intent intent = new Intent(this, TabviewActivity.class);
        startActivity(intent);
    }

    private void openDasa() {
        Intent intent = new Intent(this, DasaActivity.class);
        startActivity(intent);
    }

    private void openPrashna() {

        Intent intent = new Intent(this, PrashnaActivity.class);
        startActivity(intent);
    }

    private void openBhava() {

        Intent intent = new Intent(this, BhavaActivity.class);
        startActivity(intent);
    }

    private void openAmsaka() {
        Intent intent = new Intent(this, AmsakaActivity.class);
        startActivity(intent);
    }

    private void openRasi() {
        Intent intent = new Intent(this, RasiActivity.class);
        startActivity(intent);
    }

    private void openShodasaVarga() {
        Intent intent = new Intent(this, ShodasaVargaActivity.class);
        startActivity(intent);
    }

    private void openAshtaVarga() {
        Intent intent = new Intent(this, AshtaVargaActivity.class);
        startActivity(intent);
    }

    private void openShadbala() {

        Intent intent = new Intent(this, ShadbalaActivity.class);
        startActivity(intent);
    }

    private void openBhavabala() {

        Intent intent = new Intent(this, BhavabalaActivity.class);
        startActivity(intent);
    }

    private void openNature() {
        Intent intent = new Intent(this, NatureActivity.class);
        startActivity(intent);
    }

    private void openSpudam() {
        Intent intent = new Intent(this, SpudamActivity.class);
        startActivity(intent);
    }

    private void openSubLord() {
        Intent intent = new Intent(this, SubLordActivity.class);
        startActivity(intent);
    }

    private void openYogas() {
        Intent intent = new Intent(this, YogasActivity.class);
        startActivity(intent);
    }

    private void openPapaPoints() {
        Intent intent = new Intent(this, PapaPointsActivity.class);
        startActivity(intent);
    }

    private void openAstroDay() {
        Intent intent = new Intent(this, AstroDayActivity.class);
        startActivity(intent);
    }

    private void openAstroTime() {
        Intent intent = new Intent(this, AstroTimeActivity.class);
        startActivity(intent);
    }

    private void openPersonalData() {
        Intent intent = new Intent(this, PersonalDataActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the free flag before starting; menu position 23 starts the same activity with the flag
     * cleared.
     */
    private void openFreeHoroscope() {
        HoroscopeView.isFreeVersion = true;
        Intent intent = new Intent(this, FreeHoroscopeActivity.class);
        startActivity(intent);
    }

    /**
     * Goes on after a contact or rating prompt: during startup it continues as request code 3
     * does, otherwise the Back key's exit follows.
     */
    final void isPromptable() {
        if (AppState.inStartup)
            onActivityResult(3, RESULT_OK, null);
        else if (AppState.exitAllowed)
            finish();
        else
            confirmExit();
    }

    protected final void openRatingEnquiry() {
        Intent intent = new Intent(this, GetSupportActivity.class);
        startActivity(intent);
    }


    /**
     * While startup is running, Back does nothing at all, because super is never called.
     * Afterwards it may show a rating prompt on runs 3 to 6, a phone prompt on every tenth run, an
     * email prompt on runs 13, 23, 33 and so on, or otherwise the exit path.
     */
    @Override
    public void onBackPressed() {
        if (!AppState.inStartup) {

            int appRunCount = AppInfo.appExecutionCount;
            Log.i("scme", "back press runcount: " + appRunCount);
            Log.i("scme", "phone: " + AppInfo.contactPhone);
            // A stored value of -1 allows the rating prompt; openMarketPage stores 4, which ends
            // further prompts.
            int rateAppState = AstroCore.loadIntPreference(context, "TTL_RATE_APP_B");
            // Within runs 3 to 6, a prompt already shown or answered leads to confirmExit, never
            // straight to finish.
            if (appRunCount >= 3 && appRunCount <= 6) {
                if (rateAppState == -1 && rateDialogShown == false) {
                    rateDialogShown = true;
                    // Runs 3 and 5 get the three-button prompt with the star bar hidden; run 4
                    // gets the star-rating version with all three buttons hidden.
                    if (appRunCount == 3 || appRunCount == 5) {
                        Dialog rateDialog = new Dialog(this);
                        RateDialogClickListener listener = new RateDialogClickListener(this, rateDialog);
                        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        rateDialog.setContentView(R.layout.ratenow_dialog);
                        // Not cancelable, so only the dialog's own controls close it.
                        rateDialog.setCancelable(false);
                        ((TextView) rateDialog.findViewById(R.id.dlg_title)).setText("Do you like this App");
                        ((TextView) rateDialog.findViewById(R.id.dlg_info)).setText(this.getText(R.string.rate_app_caption));
                        rateDialog.findViewById(R.id.btn_yes).setOnClickListener(listener);
                        rateDialog.findViewById(R.id.btn_no).setOnClickListener(listener);
                        rateDialog.findViewById(R.id.btn_need).setOnClickListener(listener);
                        rateDialog.findViewById(R.id.ratingBar).setVisibility(View.GONE);
                        ((Button) rateDialog.findViewById(R.id.btn_yes)).setText("Rate Now");
                        ((Button) rateDialog.findViewById(R.id.btn_need)).setText("Needs work");
                        ((Button) rateDialog.findViewById(R.id.btn_no)).setText("Later");
                        rateDialog.show();
                    } else if (appRunCount == 4) {

                        final Dialog rateDialog = new Dialog(this);
                        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        rateDialog.setContentView(R.layout.ratenow_dialog);
                        rateDialog.setCancelable(false);
                        ((TextView) rateDialog.findViewById(R.id.dlg_title)).setText("Rate this app");
                        ((TextView) rateDialog.findViewById(R.id.dlg_info)).setText("We'd give you 5 stars out of 5. How do you rate us?");
                        RatingBar ratingBar = ((RatingBar) rateDialog.findViewById(R.id.ratingBar));
                        // The chosen star value is handled by RatingChangeListener, which holds
                        // this dialog.
                        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, rateDialog));
                        rateDialog.findViewById(R.id.btn_yes).setVisibility(View.GONE);
                        rateDialog.findViewById(R.id.btn_need).setVisibility(View.GONE);
                        rateDialog.findViewById(R.id.btn_no).setVisibility(View.GONE);
                        rateDialog.show();
                    }

                } else {
                    confirmExit();
                }
            } else if (appRunCount == 3 || appRunCount % 10 == 0 || appRunCount == 13 || (appRunCount > 13 && (appRunCount - 13) % 10 == 0)) {
                // Run 20 is a multiple of ten but not 13 plus a multiple of ten, so the phone
                // branch runs; run 23 gives (23 − 13) % 10 = 0, so the email branch runs.
                if (appRunCount == 3 || appRunCount == 13 || (appRunCount > 13 && (appRunCount - 13) % 10 == 0)) {

                    // The prompt appears only if nothing is stored yet; otherwise the usual exit
                    // follows, finishing when exitAllowed is set and asking first when it is not.
                    if (AppInfo.contactEmail.equals(""))
                        showContactDialog(Character.valueOf('e'));
                    else {
                        if (AppState.exitAllowed)
                            finish();
                        else
                            confirmExit();
                    }
                } else {
                    if (AppInfo.contactPhone.equals(""))
                        showContactDialog(Character.valueOf('p'));
                    else {
                        if (AppState.exitAllowed)
                            finish();
                        else
                            confirmExit();
                    }
                }

            } else {

                if (AppState.exitAllowed)
                    finish();
                else
                    confirmExit();
            }
        }
    }

    /**
     * 'p' selects the phone layout and its buttons, any other character the email ones;
     * pdDialogShown is set as soon as the dialog shows, so startSCMEPro will not repeat the
     * first-run prompt.
     */
    private final void showContactDialog(Character inputType) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView((
                (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate((inputType.charValue() == 'p') ? R.layout.pdphone : R.layout.pdemail, null));

        dialog.show();
        AppState.pdDialogShown = true;

        final Button okButton = (Button) dialog.findViewById((inputType.charValue() == 'p') ? R.id.btnPDPhoneOK2 : R.id.btnPDEmailOK2);
        okButton.setOnClickListener(new ContactInputClickListener(this, dialog, inputType));

        Button cancelButton = (Button) dialog.findViewById((inputType.charValue() == 'p') ? R.id.btnPDPhoneCancel2 : R.id.btnPDEmailCancel2);
        cancelButton.setOnClickListener(new ContactCancelClickListener(this, dialog));
    }

    /**
     * Yes is handled by ExitConfirmListener; No only dismisses the dialog.
     */
    public final void confirmExit() {

        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new ExitConfirmListener(this))
                .setNegativeButton("No", null).show();

    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Unknown ids go to the superclass; every matched id consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_home:
                // Home starts another SCMainActivity instance rather than returning to this one.
                intent = new Intent(this, SCMainActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_data:
                intent = new Intent(this, PersonalDataActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_astrotime:
                intent = new Intent(this, AstroTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_rasi:
                intent = new Intent(this, RasiActivity.class);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Request code 1 routes the chosen file to AstroCore.loadSavedFile in onActivityResult.
     */
    @Override
    public final void openFileChooser() {
        Intent intent = new Intent(this.context, FileOpenActivity.class);
        this.startActivityForResult(intent, 1);
    }

    /**
     * The saved text becomes AstroCore's person data and the chart is recomputed from it.
     */
    @Override
    public final void onDataRead(String savedData) {
        AstroCore.parsePersonData(savedData);
        appHelper.recalculateChart();
    }

    /**
     * Writes the three recent-file slots back, then overwrites LastData/last_data in private
     * storage with the text.
     */
    @Override
    public final void saveLastData(String data) {
        final SharedPreferences.Editor editor = appSettings.edit();
        editor.putString("LastSaved[0]", AppState.recentFiles[0]);
        editor.putString("LastSaved[1]", AppState.recentFiles[1]);
        editor.putString("LastSaved[2]", AppState.recentFiles[2]);
        editor.commit();
        // getDir creates the private directory when absent, so only the file open can fail here.
        File dir = getDir("LastData", Context.MODE_PRIVATE);
        File lastDataFile = new File(dir, "last_data");
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(lastDataFile);
            try {
                outputStream.write(data.getBytes());
            } catch (IOException e1) {

            }
            // A failed write is ignored and close still runs; a failure to open or close is
            // ignored as well, leaving the file unwritten or partial.
            outputStream.close();
        } catch (IOException e) {

        }

    }

    /**
     * Without a connection it shows a Settings/Exit dialog; otherwise it sends a synchronous init
     * request with device and contact data and hands the reply to AppInfo.applyServerState.
     * checkMode calls this while installedDate is null and treats it still being null afterwards
     * as no server response.
     */
    final void sendInitRequest() {
        if (!NetworkUtils.isConnected(this)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Internet");
            builder.setMessage("Need Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new NetworkSettingsListener(this))
                    .setNegativeButton("Exit", new ExitClickListener(this));
            AlertDialog alertdialog = builder.create();
            try {
                alertdialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            try {
                JSONObject json = new JSONObject();
                // app_init tells the server whether earlier local data exists.
                if (AppInfo.dataExists) {
                    json.put("app_init", "true");
                } else {
                    json.put("app_init", "false");
                }
                if (AppInfo.appInitRetry) {
                    json.put("app_init_retry", "true");
                } else {
                    json.put("app_init_retry", "false");
                }
                json.put("device_id", AppInfo.deviceId);
                json.put("phone_number", AppInfo.contactPhone);
                json.put("email", AppInfo.contactEmail);

                // Usage statistics and the account email are added only when AppInfo.allowSendData
                // is "1"; startWelcomeFlow copies that value from the stored allowSendData
                // setting.
                if (AppInfo.allowSendData.equals("1")) {
                    json.put("android_email", AstroCore.getAccountEmail(context));
                    json.put("app_execution_count", AppInfo.appExecutionCount);
                    json.put("icon_clicks", Arrays.toString(AppInfo.iconClicks));
                    SharedPreferences prefs = getSharedPreferences("com.galnoto.astrologytools.clickastro", 0);
                    json.put("stats_activity_view", prefs.getString("StatsActivityView", ""));
                    json.put("stats_activity_time", prefs.getString("StatsActivityTime", ""));
                    json.put("app_event_log", prefs.getString("AppEventLog", ""));
                }

                json.put("http_referer", AstroCore.campaignSource);


                // The query carries rt, lang and j, where j is the whole JSON URL-encoded as
                // UTF-8.
                String path = "rt=" + AstroCore.md5("RQST") + "&lang=" + AstroCore.languageCode + "&j=" + URLEncoder.encode(json.toString(), "utf-8");

                String response = HttpHelper.fetch(SCMainActivity.buildServerUrl() + SCMainActivity.buildRequestPath() + path, this);
                Log.e("scme", response);

                // The raw reply is applied to AppInfo before installedDate is read below.
                AppInfo.applyServerState(response);

                // Save local values
                SharedPreferences.Editor editor = getSharedPreferences("ONLINEPROT", 0).edit();
                // Persists installedDate once the server reply has been applied.
                editor.putLong("installed_date", AppInfo.installedDate.getTimeInMillis());
                editor.commit();
            } catch (JSONException e) {
                // JSON or encoding errors are only logged and nothing is persisted.
                Log.i("scme", "Err: " + e.getMessage().toString());
            } catch (UnsupportedEncodingException e) {
                Log.i("scme", "Err: " + e.getMessage().toString());
            }
        }
    }

    /**
     * Returns the server's date, or null without network or on any parse error.
     */
    final Calendar getServerResponse() {

        Calendar server_date = null;
        Log.i("scme", "getServerResponse 1");

        // Cleared first, so every failure path leaves AppInfo.lastServerDate null as well.
        AppInfo.lastServerDate = null;
        if (!NetworkUtils.isConnected(this.context)) {
            Log.i("scme", "getServerResponse 2");
        } else {
            String response = HttpHelper.fetch(SCMainActivity.buildServerUrl() + "appstat.php?rt=f458afcda462a9ed24f08634cb2ceced&f=HYsmdi", this);
            try {
                // The reply is read as a hexadecimal number, and its decimal digits are then
                // parsed with the pattern HHyyyyssMMddmm; any exception yields null.
                long val = Long.decode("0x" + response);
                String timeStamp = String.valueOf(val);
                AppInfo.lastServerDate = AstroCore.parseDate(timeStamp, "HHyyyyssMMddmm");
            } catch (Exception e) {
                AppInfo.lastServerDate = null;
            }
            Log.i("scme", "getServerResponse 5");
            server_date = AppInfo.lastServerDate;

        }
        return server_date;
    }

    /**
     * Central access decision. Online it checks trial and daily online quota and sets ModeA, ModeB
     * or ModeZ with the matching result; offline it always gives ModeZ and NoInternet unless an
     * offline quota is used up. It starts and restarts the two timers, saves the counters and
     * caches mode and result; backGroundCall selects the server date source and skips the
     * total-offline update.
     */
    public final AccessMode checkMode(boolean backGroundCall) {

        int val = 0;
        AppMode mode = AppMode.ModeA;
        AccessMode cmr = AccessMode.Normal;

        Log.i("scme", "checkMode-offline initial: " + AppInfo.dailyOfflineUsageValue);
        Calendar server_date;

        if (AppInfo.installedDate == null)
            Log.i("scme", "checkMode-installed_date: " + "null");
        else
            Log.i("scme", "CheckMode-installed_date: " + AppInfo.installedDate.getTime().toString());

        onlinePrefs = getSharedPreferences("ONLINEPROT", 0);

        Log.i("scme", "checkmode-offlinexpired: " + ((AppInfo.offlineExpired == true) ? "true" : "false"));
        SharedPreferences.Editor editor = onlinePrefs.edit();
        if (AstroCore.hasConnection(this.context)) {
            Log.i("scme", "Network available");

            // Without installedDate an init request is tried; if the date is still null the result
            // is NoServerResponse in ModeZ, returned before any counter is saved.
            if (AppInfo.installedDate == null) {
                sendInitRequest();
                if (AppInfo.installedDate == null) {
                    cmr = AccessMode.NoServerResponse;
                    mode = AppMode.ModeZ;
                    appMode = mode;
                    modeResult = cmr;
                    return cmr;
                }
            }

            server_date = null;
            if (offlineTimer != null) {
                //get remaining time
                val = (int) offlineTimer.elapsedSeconds();
                Log.i("scme", "gto getcounter: " + val);
                // Coming back online ends offline counting: elapsed seconds become today's offline
                // usage, capped at the daily quota, so 150 against quota 120 stores 120.
                AppInfo.dailyOfflineUsageValue = (val > AppInfo.dailyQuotaSeconds) ? AppInfo.dailyQuotaSeconds : val;
                //stop offline timer
                offlineTimer.stop();
                offlineTimer = null;
            }

            if (backGroundCall) {
                // Background calls take the date fetched by the server task and persist the run
                // count; foreground calls reuse the last known server date.
                server_date = AppInfo.currentServerDate;
                editor = onlinePrefs.edit();
                editor.putInt("app_execution_count", AppInfo.appExecutionCount);
                editor.commit();

            } else {
                Log.i("scme", "checkmode 1");
                server_date = AppInfo.lastServerDate;
                Log.i("scme", "checkmode 2");
            }

            Log.i("scme", "checkmode 3");


            // No server date gives NoServerResponse in ModeZ.
            if (server_date == null) {
                //No response from server
                cmr = AccessMode.NoServerResponse;
                mode = AppMode.ModeZ;
            } else {
                Log.i("scme", "checkmode 4");
                //Server date found proceed with check
                if (AppInfo.isTrialExpired() == false) {
                    Log.i("scme", "checkmode 5");
                    mode = AppMode.ModeA;
                } else {
                    cmr = AccessMode.ModeAExpired;
                    Log.i("scme", "checkmode 6");

                    // Get last server date
                    Long lastSavedDate = AppInfo.lastServerDate.getTimeInMillis();
                    Calendar last_server_date = Calendar.getInstance();

                    last_server_date.setTimeInMillis(lastSavedDate);

                    Log.i("scme", " apppref-last_server_date: " + last_server_date.getTime().toString());
                    Log.i("scme", " current_date: " + server_date.getTime().toString());

                    // check if same day
                    if (server_date.get(Calendar.YEAR) > last_server_date.get(Calendar.YEAR)
                            || server_date.get(Calendar.MONTH) > last_server_date.get(Calendar.MONTH)
                            || server_date.get(Calendar.DATE) > last_server_date.get(Calendar.DATE)) {
                        // Day has changed value to  zero
                        Log.i("scme", "checkmode 6.1");
                        // On a new day online usage restarts at zero; on the same day it is read
                        // back from the store.
                        AppInfo.dailyUsageValue = 0;
                    } else {
                        // Day has not changed
                        Log.i("scme", "checkmode 6.2");
                        //Usage done uptill now, get it from local store
                        AppInfo.dailyUsageValue = onlinePrefs.getInt("daily_usage_value", 0);

                    }

                    Log.i("scme", "daily_usage_value 2: " + AppInfo.dailyUsageValue);

                    Log.i("scme", "checkmode 7");

                    Log.i("scme", "daily_usage_value: " + AppInfo.dailyUsageValue);
                    Log.i("scme", "daily_quota_in_seconds: " + AppInfo.dailyQuotaSeconds);
                    // Strictly greater: usage 120 against quota 120 still counts as within quota
                    // and leads to ModeB.
                    boolean BExpired = (AppInfo.dailyUsageValue > AppInfo.dailyQuotaSeconds);
                    if (BExpired == true) {
                        Log.i("scme", "checkmode 8");

                        // isZExpired separates ModeBZExpired, where the daily offline allowance is
                        // also used up, from plain ModeBExpired.
                        if (isZExpired())
                            cmr = AccessMode.ModeBZExpired;
                        else
                            cmr = AccessMode.ModeBExpired;
                        mode = AppMode.ModeZ;

                        // stop online timer, startoffline timer
                        if (onlineTimer != null)
                            onlineTimer.stop();

                        Log.i("scme", "checkmode-offline useage: " + AppInfo.dailyOfflineUsageValue);
                        // Offline counting restarts seeded with today's offline usage; an existing
                        // timer is first sampled and capped at the daily quota.
                        if (offlineTimer == null) {
                            Log.i("scme", "GTO is null");
                            startOfflineTimer(AppInfo.dailyOfflineUsageValue);
                        } else {
                            Log.i("scme", "GTO is not null");
                            val = (int) offlineTimer.elapsedSeconds();
                            AppInfo.dailyOfflineUsageValue = (val > AppInfo.dailyQuotaSeconds) ? AppInfo.dailyQuotaSeconds : val;
                            if (offlineTimer != null) {
                                offlineTimer.stop();
                            }
                            offlineTimer = null;
                            startOfflineTimer(AppInfo.dailyOfflineUsageValue);
                        }

                        if (!backGroundCall) {
                            // Foreground calls also recompute total offline usage through
                            // clampOfflineUsage and save it.
                            AppInfo.totalOfflineUsageValue = clampOfflineUsage((int) offlineTimer.elapsedSeconds());
                            Log.i("scme", "OfflineMaxAllowed: " + AppInfo.totalOfflineUsageValue);
                            editor = onlinePrefs.edit();
                            editor.putInt("total_offline_usage_value", AppInfo.totalOfflineUsageValue);
                            editor.commit();
                        }


                        Log.i("scme", "checkmode 9");
                    } else
                    //mode b
                    {
                        Log.i("scme", "checkmode 10");
                        // Trial over but daily online quota left: ModeB, counted by the online
                        // timer.
                        mode = AppMode.ModeB;

                        //if first, start online timer, else continue timer
                        if (onlineTimer == null) {
                            // A new online timer starts from 0 on a new day or from today's usage
                            // otherwise.
                            Log.i("scme", "checkmode 11");
                            // Get last server date
                            Long lastSavedCurrentDate = onlinePrefs.getLong("last_server_date", 0);
                            Calendar last_server_current_date = Calendar.getInstance();

                            last_server_current_date.setTimeInMillis(lastSavedCurrentDate);

                            // check if same day
                            if (server_date.get(Calendar.YEAR) > last_server_current_date.get(Calendar.YEAR)
                                    || server_date.get(Calendar.MONTH) > last_server_current_date.get(Calendar.MONTH)
                                    || server_date.get(Calendar.DATE) > last_server_current_date.get(Calendar.DATE)) {
                                // Day has changed value to  zero
                                Log.i("scme", "checkmode 12");
                                startOnlineTimer(0);
                            } else {
                                // Day has not changed
                                Log.i("scme", "checkmode 13");
                                startOnlineTimer(AppInfo.dailyUsageValue);

                            }
                        } else {
                            // A running online timer is sampled into dailyUsageValue and restarted
                            // from that value; once usage exceeds the quota the mode turns to
                            // ModeZ while the result stays ModeAExpired.
                            Log.i("scme", "checkmode 14");
                            if (offlineTimer != null) {
                                offlineTimer.stop();
                            }
                            //stop the timer
                            AppInfo.dailyUsageValue = (int) onlineTimer.elapsedSeconds();
                            Log.i("scme", "daily use value: " + AppInfo.dailyUsageValue);
                            onlineTimer.stop();
                            onlineTimer = null;

                            //start again with usage value
                            startOnlineTimer(AppInfo.dailyUsageValue);
                            boolean isExpired = (AppInfo.dailyUsageValue > AppInfo.dailyQuotaSeconds);
                            if (isExpired == true) {
                                mode = AppMode.ModeZ;

                            }
                        }
                    }
                }
            }
            //update last server date.
            server_date = Calendar.getInstance();
            SharedPreferences sp = getSharedPreferences("com.galnoto.astrologytools.clickastro", 0);
            String subAlert = sp.getString("subscriptionAlert", "");

            // A pending scme_prem or scme_sub alert is shown once and then cleared, so the dialog
            // does not repeat.
            if (subAlert.equals("scme_prem") || subAlert.equals("scme_sub")) {
                String planType = "Standard Subscription", message = "You can now enjoy\nComplete App Access\nup to ";
                if (subAlert.equals("scme_prem")) {
                    planType = "Premium Subscription";
                    message = "You can now enjoy\nComplete App Access +\n4 Full Galnoto\nup to ";
                }

                Calendar cal = AstroCore.parseDate(sp.getString("subscriptionDate", ""), "yyyy-MM-dd HH:mm:ss");
                // The end date is subscriptionDate plus AppInfo.subscriptionDays, formatted in
                // English as month name, day and year.
                cal.add(Calendar.DATE, AppInfo.subscriptionDays);
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                String endDate = sdf.format(cal.getTime());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog confirmDialog = builder.create();
                confirmDialog.setTitle(planType);
                confirmDialog.setMessage("Your " + planType + " is active now.\n" + message + " " + endDate);
                confirmDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new SubscriptionOkListener(this));
                confirmDialog.show();
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("subscriptionAlert", "");
                ed.commit();
            }

        } else {
            Log.i("scme", "No internet");
            server_date = null;
            // Offline the result starts as NoInternet and the mode always ends as ModeZ.
            cmr = AccessMode.NoInternet;
            //Usage done uptill now
            AppInfo.dailyUsageValue = onlinePrefs.getInt("daily_usage_value", 0);
            AppInfo.dailyOfflineUsageValue = onlinePrefs.getInt("daily_offline_usage_value", 0);

            Log.i("scme", "checkmode offline 1");
            Log.i("scme", "checkmode offline 2");
            // Online counting stops while offline.
            if (onlineTimer != null) {
                onlineTimer.stop();

            }

            if (offlineTimer != null) {
                Log.i("scme", "GTO is not null");
            }

            // start offline timer
            if (offlineTimer == null) {
                // The first offline call starts the timer at 0 on a new day or at today's stored
                // offline usage and stamps now as the last server date; later calls sample and
                // restart it without that stamp.
                Log.i("scme", "checkmode offline 3");
                server_date = Calendar.getInstance();
                // Get last server date
                Long lastSavedCurrentDate = onlinePrefs.getLong("last_server_date", 0);
                Calendar last_server_current_date = Calendar.getInstance();

                last_server_current_date.setTimeInMillis(lastSavedCurrentDate);
                Log.i("scme", "last server date: " + last_server_current_date.getTime().toString());
                // check if same day
                if (server_date.get(Calendar.YEAR) > last_server_current_date.get(Calendar.YEAR)
                        || server_date.get(Calendar.MONTH) > last_server_current_date.get(Calendar.MONTH)
                        || server_date.get(Calendar.DATE) > last_server_current_date.get(Calendar.DATE)) {
                    // Day has changed value to  zero
                    Log.i("scme", "checkmode offline 4");
                    startOfflineTimer(0);
                } else {
                    Log.i("scme", "checkmode offline 5");
                    startOfflineTimer(AppInfo.dailyOfflineUsageValue);
                }
            } else {
                //get remaining time and save offline use to local store.
                Log.i("scme", "checkmode offline 6");
                // The sample is capped at the daily quota, and total offline usage is recomputed
                // through clampOfflineUsage.
                val = (int) offlineTimer.elapsedSeconds();
                AppInfo.dailyOfflineUsageValue = (val > AppInfo.dailyQuotaSeconds) ? AppInfo.dailyQuotaSeconds : val;
                AppInfo.totalOfflineUsageValue = clampOfflineUsage((int) offlineTimer.elapsedSeconds());
                Log.i("scme", "OfflineMaxAllowed2: " + AppInfo.totalOfflineUsageValue);
                //stop offline timer
                if (offlineTimer != null) {
                    offlineTimer.stop();
                }
                offlineTimer = null;
                startOfflineTimer(AppInfo.dailyOfflineUsageValue);

            }

            Log.i("scme", "AppInfo.total_offline_usage_value: " + AppInfo.totalOfflineUsageValue + ", AppInfo.total_offline_quota_in_seconds: " + AppInfo.totalOfflineQuotaSeconds);
            // Total expiry uses at-or-over: 600 used against a 600 quota is expired, and a stored
            // offline_expired flag also counts unless a subscription is active.
            boolean OfflineExpired = (AppInfo.totalOfflineUsageValue >= AppInfo.totalOfflineQuotaSeconds);
            if (AppInfo.offlineExpired && !AppState.activeSubscription) {
                OfflineExpired = true;
            }


            // Total expiry takes precedence over daily expiry.
            if (OfflineExpired) {
                // offline quota expired
                cmr = AccessMode.ModeZTotalExpired;
            } else if (isZExpired()) {
                cmr = AccessMode.ModeZDailyExpired;
            }

            Log.i("scme", "daily_offline_usage_value: " + AppInfo.dailyOfflineUsageValue);
            Log.i("scme", "total offline_usage_value: " + AppInfo.totalOfflineUsageValue);

            mode = AppMode.ModeZ;

            Log.i("scme", "checkmode offline 7");
        }

        Log.i("scme", "checkmode general 1");
        // Save the now as last modified date

        if (server_date != null) {
            Log.i("scme", "checkmode general 1.1");
            // Every online call reaches here with the current device time, even when no server
            // date was received, while offline calls do only on a first timer start; an existing
            // lastServerDate is moved to it in place.
            editor.putLong("last_server_date", server_date.getTimeInMillis());
            if (AppInfo.lastServerDate != null) {
                AppInfo.lastServerDate.setTimeInMillis(server_date.getTimeInMillis());
            }

        }
        Log.i("scme", "checkmode general 3");
        // The counters are saved on every path that reaches this point.
        editor.putInt("daily_usage_value", AppInfo.dailyUsageValue);
        Log.i("scme", "checkmode general 4");


        Log.i("scme", "daily use val, checkmode end: " + AppInfo.dailyUsageValue);
        editor.putInt("daily_offline_usage_value", AppInfo.dailyOfflineUsageValue);
        // Saved with brackets, as in "[3, 0, 5]", which startSCMEPro strips when reading.
        editor.putString("icon_clicks", Arrays.toString(AppInfo.iconClicks));
        editor.commit();
        Log.i("scme", "checkmode general 5");
        // Cached for routeByMode and postCheckTask.
        appMode = mode;
        modeResult = cmr;
        return cmr;
    }

    private void startOnlineTimer(int usage) {

        // Does nothing while a timer exists; a new one ticks every 1000 ms and is seeded with the
        // usage passed in.
        if (onlineTimer == null) {
            onlineTimer = new OfflineTimer(usage);
            onlineTimer.tickInterval = 1000;
            onlineTimer.start();
        }

    }

    private void startOfflineTimer(int usage) {
        Log.i("scme", "yes starting offline timer");
        // Same create-only-when-null rule as the online timer, with a 1000 ms tick.
        if (offlineTimer == null) {
            offlineTimer = new OfflineTimer(usage);
            offlineTimer.tickInterval = 1000;
            offlineTimer.start();
        }
    }

    private static boolean isZExpired() {
        Log.i("scme", "checkModeZExpired 1 ");
        Log.i("scme", "dai_off_use: " + AppInfo.dailyOfflineUsageValue + "daily_quota: " + AppInfo.dailyQuotaSeconds);
        // Daily offline expiry uses at-or-over, so 120 used against a 120 quota counts as expired.
        boolean mode = (AppInfo.dailyOfflineUsageValue >= AppInfo.dailyQuotaSeconds);

        // A stored offline_expired flag forces expiry unless a subscription is active.
        if (AppInfo.offlineExpired && !AppState.activeSubscription) {
            Log.i("scme", "checkModeZExpired 2 ");
            mode = true;
        }

        Log.i("scme", "checkModeZExpired retVal: " + ((mode == true) ? "true" : "false"));

        return mode;
    }

    // Assembles the server base address from urlChars, unless the system property "scme.server"
    // names another base address, such as a server on this machine.
    public static String buildServerUrl() {
        String server = System.getProperty("scme.server");
        if (server != null)
            return server;
        return "" + urlChars[10] + urlChars[7] + urlChars[7] + urlChars[11] + urlChars[12] + urlChars[13] + urlChars[13] + urlChars[0] + urlChars[3] + urlChars[9] + urlChars[15] + urlChars[14] + urlChars[3] + urlChars[5] + urlChars[4] + urlChars[3] + urlChars[2] + urlChars[1] + urlChars[0] + urlChars[7] + urlChars[8] + urlChars[6] + urlChars[14] + urlChars[3] + urlChars[6] + urlChars[9] + urlChars[13] + urlChars[0] + urlChars[3] + urlChars[9] + urlChars[1] + urlChars[13];
    }

    // Assembles the request path appended to the server base address.
    public static String buildRequestPath() {
        return "" + urlChars[1] + urlChars[11] + urlChars[11] + urlChars[0] + urlChars[7] + urlChars[1] + urlChars[7] + urlChars[14] + urlChars[11] + urlChars[10] + urlChars[11] + "?";
    }

    /**
     * Connection failures are ignored.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reschedules the notification service each time the activity resumes.
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(this, NotificationService.class);
        // The same request code and intent match the earlier PendingIntent, so cancel removes the
        // previous schedule before the new one is set.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, serviceIntent, 0);
        alarms.cancel(pendingIntent);
        // Inexact repeating alarm that wakes the device: first after 10 seconds, then about every
        // 600000 ms, i.e. ten minutes.
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10000,
                600000L, pendingIntent);
        AppState.currentScreen = 100;
        Log.e("SCME", "Resumed");
        // Rebuilds the labels so a language change shows up; this relies on gridView having been
        // set by showMainScreen.
        if (pendingActivityResult) {
            buildMenuItems();
            gridView.setAdapter(new GridMenuAdapter(this, menuItems, menuIcons));
        }

    }

    protected final void openMarketPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "market://details?id=" + this.getApplicationContext().getPackageName();
            intent.setData(Uri.parse(url));
            Log.e("scme", url);
            // Request code 5 makes onActivityResult show the exit confirmation on return.
            startActivityForResult(intent, 5);
            // Stored only when the market activity started; storing 4 keeps onBackPressed from
            // offering the rating prompt again. When no activity handles the URI the exception
            // skips this and shows a toast.
            appHelper.saveIntPreference(this.context, "TTL_RATE_APP_B", 4);
        } catch (Exception exception) {
            AppUtils.showToast(context, "Could not reach app market! Try later.");
        }
    }

    /**
     * Fixed name of the report endpoint.
     */
    public static String getReportUrlPath() {
        return "getReportScmeLite.php";
    }

    @Override
    public final AccessMode currentAccessMode() {
        // ServerCallback hook that runs a fresh foreground checkMode.
        return checkMode(false);
    }

    private static boolean needsServerCheck(int position) {
        // Positions 0, 1, 2, 17 and 20 to 24 skip the server check: for position 7 binarySearch
        // returns a negative value, so the method gives true; for 17 it finds the entry and gives
        // false.
        Integer[] excluded = new Integer[]{0, 1, 2, 17, 20, 21, 22, 23, 24};
        Arrays.sort(excluded);
        return (Arrays.binarySearch(excluded, position) < 0);
    }

    private static int clampOfflineUsage(int offTime) {
        Log.i("scme", "offlineCount: " + offTime + ", General.totalOffline: " + AppState.totalOffline + ", General.offlineTotalLimitToday: " + AppState.offlineTotalLimitToday);
        // Caps the running total at today's ceiling: with total 300, ceiling 375 and 100 new
        // seconds, 400 exceeds the ceiling and 375 is returned; with 50 new seconds, 350 is
        // returned.
        if ((AppState.totalOffline + offTime) > AppState.offlineTotalLimitToday)
            return AppState.offlineTotalLimitToday;
        else
            return AppState.totalOffline + offTime;
    }

    private static boolean isFreeScreen(int position) {
        // Free positions are Horoscope (0) and Buy Report (23).
        return position == 0 || position == 23;
    }

    private static boolean isPremiumScreen(int position) {
        // Positions 20 to 22 are Settings, Help and About.
        return position == 20 || position == 21 || position == 22;
    }

    @Override
    public final void onNavigationRequested(int code) {
        // Code 1 shows the home grid and ends startup, so Back works again; code 2 offers a server
        // retry; other codes are ignored.
        if (code == 1) {
            showMainScreen();
            AppState.inStartup = false;
        } else if (code == 2) {
            new ServerRetryDialog(this, this).show();
        }

    }

    private void initAds() {
        // Gets the shared rewarded ad and makes this activity its listener before loading.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();

        builder.addTestDevice("abdef");
        Bundle extras = new Bundle();
        // Network extras for the InMobi adapter, attached to the request below.
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.g, "");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.b, com.google.ads.mediation.inmobi.InMobiNetworkValues.l);

        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.a, "");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.i, "");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.f, "");

        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.d, com.google.ads.mediation.inmobi.InMobiNetworkValues.e);
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.e, com.google.ads.mediation.inmobi.InMobiNetworkValues.g);
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.c, com.google.ads.mediation.inmobi.InMobiNetworkValues.A);
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.INTERESTS, "Cycling");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.CITY, "bengaluru");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.COUNTRY, "idia");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.STATE, "kar");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.LOGIN_ID, "login");
        extras.putString(com.google.ads.mediation.inmobi.InMobiNetworkKeys.SESSION_ID, "session");


        builder.addNetworkExtrasBundle(InMobiAdapter.class, extras);

        com.google.android.gms.ads.AdRequest request = builder.build();
        // Loads the ad unit named by the rewarded_interstetial_id string resource.
        rewardedAd.loadAd(getString(R.string.rewarded_interstetial_id), request);
    }

    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        onlinePrefs = getSharedPreferences("ONLINEPROT", 0);
        SharedPreferences.Editor editor = onlinePrefs.edit();
        // Clears the stored daily online usage; on the same day, checkMode's expired-trial branch
        // reads this 0 and grants ModeB again. The next ad is then loaded.
        editor.putInt("daily_usage_value", 0);
        editor.commit();
        Toast.makeText(getApplicationContext(), "You have earned 7 more free minutes", Toast.LENGTH_LONG).show();
        initAds();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Load failures one to five each trigger a retry; the sixth stops retrying for this
        // instance.
        rewardLoadFailures++;
        if (rewardLoadFailures > 5) {
            return;
        }
        initAds();
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // This and the following ad events only print to standard output.
        System.out.println("reward>>> " + "Ad loaded");
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        System.out.println("reward>>> " + "Ad opened");

    }

    @Override
    public final void onRewardedVideoStarted() {
        System.out.println("reward>>> " + "Video started");

    }

    @Override
    public final void onRewardedVideoAdClosed() {

        System.out.println("reward>>> " + "closed");

    }

    private void startWelcomeFlow() {

        // Copies the current id into AppInfo, which matters after a late permission grant has
        // refreshed it.
        AppInfo.deviceId = this.deviceId;
        AstroCore.loadAppVersion(this, this.getPackageManager());

        // Only a fresh launch shows the splash with the build version, and marking it shown keeps
        // it from appearing twice.
        if (savedBundle == null && AppState.welcomeShown == false) {
            AvActivity.markLoadStart();
            setContentView(R.layout.activity_splash);
            AppState.welcomeShown = true;
            TextView buldVersionText = (TextView) this.findViewById(R.id.txtSerial);
            buldVersionText.setText("Build Version : " + AstroCore.appVersion);
        }

        final Bundle bundle = savedBundle;
        String shPref = appSettings.getString("allowSendData", "");

        // An empty setting means the user has not answered the data-sharing question; the consent
        // dialog's listener receives the bundle to continue startup afterwards.
        if (shPref.equals("")) {
            SendDataChoiceListener onClickListener = new SendDataChoiceListener(this, bundle);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("To help and improve overall " + context.getString(R.string.app_name) + " app experience, please allow us to keep your app usage data & email.")
                    .setNegativeButton("Decline", onClickListener)
                    .setPositiveButton("Accept", onClickListener)
                    .setTitle("Welcome to " + context.getString(R.string.app_name))
                    .setCancelable(false).show();

        } else {
            // A stored answer is copied into AppInfo and startup proceeds without asking again.
            AppInfo.allowSendData = shPref;
            startSCMEProGP(bundle);
        }
        // The home screen is tracked whether or not the consent dialog appears.
        AstroCore.trackScreen("/HomePage", this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 123, the phone-state request made in onCreate, is handled.
        switch (requestCode) {
            case 123: {
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The id is read again now that permission is granted, and any open
                        // permission dialog is dismissed before startup continues.
                        deviceId = AstroCore.getDeviceUid(telephonyManager);
                        if (pendingDialog != null) {
                            pendingDialog.cancel();
                        }
                        startWelcomeFlow();
                    } else {
                        // A denial shows the dialog and records rejected as true, so the next
                        // onCreate shows it immediately; any exception in this handling is
                        // ignored.
                        showPermissionDialog();
                        onlinePrefs = getSharedPreferences("ONLINEPROT", MODE_PRIVATE);
                        SharedPreferences.Editor editor = onlinePrefs.edit();
                        editor.putString("rejected", "true");
                        editor.commit();

                    }
                } catch (Exception e) {
                }
                return;
            }
        }
    }

    private void showPermissionDialog() {
        // Not cancelable; Settings goes through PermissionSettingsListener and Close exits, and
        // the dialog is kept in pendingDialog so a later grant can cancel it.
        pendingDialog = new AlertDialog.Builder(context).setMessage("You need to grant permission to continue using the app. Tap Settings > Permissions and turn Telephone on.")
                .setCancelable(false)
                .setPositiveButton("Settings", new PermissionSettingsListener(this))
                .setNegativeButton("Close", new ExitClickListener(this)).show();
    }
}
