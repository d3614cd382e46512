/*
 * Runs the server check in the background, then acts on its result on the UI thread.
 * doInBackground picks one of three paths from the static appReady flag and isRefreshDue, and
 * returns 0 or -1. onPostExecute sends code 2 to callback on -1. Outside startup it hands off to
 * postCheckTask; at startup it syncs the subscription and offline-expiry flags to ONLINEPROT,
 * works out the access mode, shows any expiry message and sends code 1. callback must be set
 * before execute, since it is called without a null check.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Calendar;

final class ServerCommTask extends AsyncTask {
    ServerCallback callback = null;
    final SCMainActivity activity;

    ServerCommTask(SCMainActivity act) {
        this.activity = act;
    }

    /**
     * Returns 0 on success and -1 on failure. With no connection it returns 0 without touching
     * currentServerDate.
     */
    protected final Object doInBackground(Object[] obj) {
        int retVal = 0;
        if (AstroCore.hasConnection((Context) this.activity.context)) {
            // Cleared first, so the check below only sees a date that was set during this run.
            AppInfo.currentServerDate = null;
            if (SCMainActivity.appReady) {
                Log.i("scme", "serverCommTask 1");
                this.activity.sendInitRequest();
                Log.i("scme", "serverCommTask 2");
                // Startup needs every server value: any null date, or any zero quota or trial
                // length, fails the run; for example, a dailyQuotaSeconds of 0 gives -1 even when
                // all the dates arrived.
                boolean hasData = (AppInfo.lastServerDate == null
                        || AppInfo.installedDate == null
                        || AppInfo.currentServerDate == null
                        || AppInfo.dailyQuotaSeconds == 0
                        || AppInfo.totalOfflineQuotaSeconds == 0
                        || AppInfo.trialPeriodDays == 0) ? false : true;
                if (!hasData) {
                    Log.i("scme", "serverCommTask 3");
                    retVal = -1;
                }
            } else if (SCMainActivity.isRefreshDue()) {
                Log.i("scme", "serverCommTask 4");
                AppInfo.currentServerDate = this.activity.getServerResponse();
                SCMainActivity.lastRefreshTime = Calendar.getInstance();
                Log.i("scme", "serverCommTask 5");
                if (AppInfo.currentServerDate == null) {
                    retVal = -1;
                }
            } else {
                // With no refresh due, the device's current time is used as the server date and
                // the run returns 0.
                AppInfo.currentServerDate = Calendar.getInstance();
            }
        }
        Log.i("scme", "serverCommTask 6; retVal: " + String.valueOf(retVal));
        return Integer.valueOf(retVal);
    }

    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground; the loading view appears only for a pending
        // reload outside startup, and only with a connection.
        if (AppState.reloadPending) {
            if (!SCMainActivity.appReady && AstroCore.hasConnection(this.activity.context)) {
                AstroCore.showLoading(this.activity.context);
            }
        }
    }

    protected final void onPostExecute(Object result) {
        Integer exitCode = (Integer) result;
        Log.i("scme", "onPostExecute 1");
        // A failed run always goes to navigation code 2 and skips every step below, whichever path
        // produced it.
        if (exitCode.intValue() == -1) {
            Log.i("scme", "onPostExecute 3");
            this.callback.onNavigationRequested(2);
            Log.i("scme", "onPostExecute 4");
            return;
        }
        // Runs outside startup end here and pass the current screen to postCheckTask.
        if (!SCMainActivity.appReady) {
            Log.i("scme", "onPostExecute: not Startup");
            if (exitCode.intValue() == -1) {
                AppInfo.currentServerDate = Calendar.getInstance();
            }
            this.activity.postCheckTask(AppState.currentScreen);
            return;
        }
        Log.i("scme", "onPostExecute: Startup");
        Log.i("scme", "off_Expired: " + this.activity.onlinePrefs.getBoolean("offline_expired", false));
        // The preferences are reloaded in private mode before the subscription and expiry flags
        // are read and written.
        this.activity.onlinePrefs = this.activity.getSharedPreferences("ONLINEPROT", 0);
        // When subscriptions are on, a false result from checkSubscription makes the subscription
        // active, and it zeroes expiredDaysCount and totalCount only if it was not already active;
        // a true result makes it inactive. The state is then committed synchronously.
        if (AppInfo.subscriptionEnabled) {
            if (!AppInfo.checkSubscription()) {
                if (!AppState.activeSubscription) {
                    AppInfo.expiredDaysCount = 0;
                    AppInfo.totalCount = 0;
                    AppState.activeSubscription = true;
                }
            } else {
                AppState.activeSubscription = false;
            }
            SharedPreferences.Editor spEditor = this.activity.onlinePrefs.edit();
            spEditor.putBoolean("active_subscription", AppState.activeSubscription);
            spEditor.commit();
        }
        SharedPreferences.Editor spEditor3;
        // Only store the expiry flag while it has not been set yet
        if (!this.activity.onlinePrefs.getBoolean("offline_expired", false)) {
            Log.i("scme", "AppInfo.offline_expired: " + String.valueOf(AppInfo.offlineExpired));
            spEditor3 = this.activity.onlinePrefs.edit();
            spEditor3.putBoolean("offline_expired", AppInfo.offlineExpired);
            spEditor3.commit();
        }
        // Reading the flag back makes the stored value win: once true is stored it is never
        // overwritten, so an in-memory false turns true here.
        AppInfo.offlineExpired = this.activity.onlinePrefs.getBoolean("offline_expired", false);
        Log.i("scme", "ServerComm-offline_expired: " + (AppInfo.offlineExpired ? "true" : "false"));
        AccessMode modeResult = this.activity.checkMode(true);
        Log.i("scme", "onPostExecute; ModeResult:" + modeResult.toString() + "  OPMode: " + SCMainActivity.appMode.toString());
        // routeByMode runs for every mode result, before any expiry message is shown.
        this.activity.routeByMode();
        // ModeAExpired picks its message by subscriptionEnabled; each of the three other expired
        // modes maps to one message, and any other mode shows none.
        if (modeResult == AccessMode.ModeAExpired) {
            if (AppInfo.subscriptionEnabled) {
                ExpiryDialogHelper.showExpiryMessage(this.activity.context, MessageType.MODE_A_SUBSCRIPTION_EXPIRED);
            } else {
                ExpiryDialogHelper.showExpiryMessage(this.activity.context, MessageType.MODE_A_EXPIRED);
            }
        }
        if (modeResult == AccessMode.ModeBZExpired) {
            ExpiryDialogHelper.showExpiryMessage(this.activity.context, MessageType.MODE_BZ_EXPIRED);
        } else if (modeResult == AccessMode.ModeZDailyExpired) {
            ExpiryDialogHelper.showExpiryMessage(this.activity.context, MessageType.MODE_Z_DAILY_EXPIRED);
        } else if (modeResult == AccessMode.ModeZTotalExpired) {
            ExpiryDialogHelper.showExpiryMessage(this.activity.context, MessageType.MODE_Z_TOTAL_EXPIRED);
        }
        // appReady is cleared before markPendingActivityResult and the success callback, so a later
        // run takes the non-startup path.
        SCMainActivity.appReady = false;
        SCMainActivity.markPendingActivityResult(this.activity);
        this.callback.onNavigationRequested(1);
        Log.i("scme", "onPostExecute 5");
    }
}
