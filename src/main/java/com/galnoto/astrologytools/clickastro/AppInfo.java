/*
 * Process-wide static state: contact details, server dates, trial and subscription status, quotas,
 * usage counters and fixed app settings. applyServerState fills the dates, quotas and flags from a
 * server JSON reply. isTrialExpired and checkSubscription both compare against lastServerDate, and
 * isTrialExpired also reads installedDate, so both depend on applyServerState having run. Other
 * classes read and write these fields directly; for example, ActionSheet greys rows based on
 * subscribed and isTrialExpired.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo {
	
	static public String userName = "";
	static public String contactPhone = "";
	static public String contactEmail = "";
	
	static public Calendar currentServerDate = null;
	static public Calendar lastServerDate = null;
	static public Calendar installedDate = null;
	static public int trialPeriodDays = 15;
	static public int subscriptionDays = 30;
	
	// 0 = trial, 1 = subscription
	static public int flowState = 0;
	static public boolean fbShared = false;
	static public int[] iconClicks = new int[25];
	static public int dailyQuotaSeconds = 0;
	static public int totalOfflineQuotaSeconds = 0;
	static public boolean offlineExpired = false;
	static public int dailyUsageValue = 0;
	static public int appExecutionCount = 0;
	
	static public int dailyOfflineUsageValue = 0;
	static public int totalOfflineUsageValue = 0;
    public static boolean debugMode = false;
	
	static public boolean appInitRetry = false;
	static public boolean dataExists = false;
	
	static public boolean subscribed = false;
	static public boolean subscriptionEnabled = false;
	static public int expiredDaysCount = 0;
	static public int totalCount = 0;

	static public boolean isTrial = false;
	static public boolean purchaseRestricted = false;
	static public boolean adsRemoved = false;

	static public String deviceId = "";
	// The enquiry's extra data and the support request's post body.
	static public String data = "";
	static public String postBody = "";
	
	static public String allowSendData=null;
	
	/**
	 * Dates and quotas are reset first, so any field not reached before a failure stays null or 0
	 * rather than keeping an older value. A missing key throws JSONException, and a non-numeric
	 * quota throws NumberFormatException. Dates use the pattern yyyy-MM-dd HH:mm:ss.
	 * trialPeriodDays drops from its default of 15 to 0 until the reply supplies it.
	 */
	static public void applyServerState(String serverState) throws JSONException {
		currentServerDate = null;
		lastServerDate = null;
		installedDate = null;
		dailyQuotaSeconds =0;
		totalOfflineQuotaSeconds = 0;
		trialPeriodDays = 0;
		JSONObject object = new JSONObject(serverState);
		currentServerDate = AstroCore.parseDate(object.get("current_server_date").toString(), "yyyy-MM-dd HH:mm:ss");
		lastServerDate = AstroCore.parseDate(object.get("last_server_date").toString(), "yyyy-MM-dd HH:mm:ss");
		Log.i("scme", "PrepareAppState-current_ser_date: " + currentServerDate.getTime().toString());
		Log.i("scme", "PrepareAppState-last_server_date: " + lastServerDate.getTime().toString());
		installedDate = AstroCore.parseDate(object.get("installed_date").toString(), "yyyy-MM-dd HH:mm:ss");
		
		// In debug mode the server's installed date is replaced by the current time minus five
		// days.
		if (AppState.debugMode) {
			installedDate = Calendar.getInstance();
			installedDate.add(Calendar.DATE, -5);
			Log.e("SCME WARNING!","IN DEBUG MODE");
		}
		
		subscribed = (object.getInt("subscribed")==1);
		dailyQuotaSeconds = Integer.valueOf(object.get("daily_quota_in_seconds").toString());
        totalOfflineQuotaSeconds = Integer.valueOf(object.get("total_offline_quota_in_seconds").toString());
        trialPeriodDays = Integer.parseInt(object.get("trial_period_in_days").toString(), 10);
        // Once set, offlineExpired is never cleared by a later reply. Because the value's string
        // form is compared, both a JSON boolean true and the string "true" match.
        if (!offlineExpired) {
        	offlineExpired = object.get("offline_expired").toString().equals("true");
        }
	}
	
	/**
	 * True when installedDate plus trialPeriodDays is strictly before lastServerDate. Example:
	 * installed on the 1st with a 15-day trial gives the 16th; a lastServerDate later than that
	 * returns true, while exactly the same instant returns false.
	 */
	static public boolean isTrialExpired() {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("IST"));
		if (installedDate==null) Log.i("scme","installed_date is null");
		calendar.setTime(installedDate.getTime());
		calendar.add(Calendar.DATE, trialPeriodDays);
		return calendar.getTime().before(lastServerDate.getTime());
	}
	
	/**
	 * Expired once the stored subscription date plus subscriptionDays is before lastServerDate, or
	 * when no subscription date is stored.
	 */
	static public boolean checkSubscription() {
		SharedPreferences prefs = AppState.mainActivity.getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE);
		Calendar end = AstroCore.parseDate(prefs.getString("subscriptionDate", ""), "yyyy-MM-dd HH:mm:ss");
		if (end == null) return true;
		end.add(Calendar.DATE, subscriptionDays);
		return end.before(lastServerDate);
	}
	
	static public boolean isReady() {
		return true;
	}
	
	static public boolean isPurchaseAllowed() {
		return true;
	}
	
	/**
	 * Activity that MainMenuClickListener opens from its main-app button.
	 */
	static public Class getAppActivityClass() {
    	return TabviewActivity.class;
    }
	
	static public String getAppName() {
		return "TEL";
	}
	
	static public String getDefaultChartStyle() {
    	return "1";
    }
    
    static public String getDefaultStartupScreen() {
    	return "0";
    }
    
	static public String getPublicKey() {
		return "YOUR_LICENSE_PUBLIC_KEY";
    }
    
    static public void initConversionTracking(Context context) {
    	com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(context,"YOUR_CONVERSION_ID","YOUR_CONVERSION_LABEL","1.00");
    	
    }
}
