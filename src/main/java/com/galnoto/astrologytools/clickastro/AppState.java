package com.galnoto.astrologytools.clickastro;

import android.app.Activity;

import java.util.Calendar;

/**
 * App-wide state shared by the screens, one field per concept.
 */
public final class AppState {

	public static boolean debugMode = false;

	// Start-up and licence flow.
	public static Activity mainActivity;
	public static boolean inStartup, welcomeShown, pdDialogShown, returningUser, exitAllowed;
	public static boolean activeSubscription, showDefaultPlace, reloadPending, placeChanged;
	public static int totalOffline, offlineTotalLimitToday;
	public static String smsGateway = "";

	// Grid position of the screen shown (100 = Home); the analytics labels follow it.
	public static int currentScreen;

	// Activities opened from the grid, so that Home can finish them.
	public static Activity[] activityStack = new Activity[5];
	/**
	 * activityStack has five fixed slots.
	 */
	public static int stackSize;

	// The label table: key (upper case) and text, loaded from /av/RC/LS<code>.RC.
	public static String[][] strings = new String[2000][2];
	/**
	 * Label files are decoded with this charset. ISO-8859-1 maps each byte to one char. strings
	 * has 2000 rows, and unfilled ones keep null keys, which lookup skips.
	 */
	public static String charset = "ISO-8859-1";

	// Text sizes set by AstroCore.setLanguage.
	public static int labelFontSize, textFontSize;

	// The popup shown by the title bar's data icon; a swipe dismisses it.
	public static BasePopupWindow optionsPopup;

	// Recently saved person files and the file picked in the file list.
	public static String[] recentFiles = {"", "", ""};
	/**
	 * recentFiles has three slots; "" marks an empty one.
	 */
	public static int recentCount;
	public static String selectedFile;
	public static String selectedPartner;

	// The place: name, "DD?MMN" latitude, "DDD?MME" longitude and "HH?MME" zone.
	public static String placeName, latitude, longitude, timeZone, placeText;
	/**
	 * The summer time choice as in ChartInput; correctionHours gives its hours.
	 */
	public static int timeCorrection;

	public static Calendar calendarNow, calendarStart;

	// Chart drawing: mode ("" for a plain chart) and the sign (1-12, 0 = none) of each slot, Sun
	// to Gulika, slot 10 being the lagna.
	public static String currentMode = "";
	/**
	 * planetHouse1 to planetHouse11 follow chartResult slots 1 to 11.
	 */
	public static int planetHouse1, planetHouse2, planetHouse3, planetHouse4, planetHouse5,
			planetHouse6, planetHouse7, planetHouse8, planetHouse9, planetHouse10, planetHouse11;

	// Progress of the muhurtham search.
	public static volatile int muhurthaProgress;
}
