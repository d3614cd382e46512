/*
 * Gathers the app's shared chart state and helpers in static fields and methods. initEngine parses
 * the fixed-width utcOffset, latitude and longitude strings, builds a ChartInput for the current
 * moment, runs ChartEngine, and leaves planetPositions, bhavaCusps and chartResult for other
 * screens to read. recalculateChart repeats the engine run from the person already held, which
 * parsePersonData can fill from a pipe-separated saved record. setLanguage should come before
 * chart and text work, because it sets AppState.charset, which initEngine reads labels with, and
 * the typeface and textFontSize that wrapTextForView measures with. The rest handles saved-file
 * menus and recent-file bookkeeping, version lookup, an activity stack capped at five, text
 * wrapping, MD5 checks, device ids, a shared loading dialog, preferences, and analytics events
 * whose category, action and label depend on AppState.currentScreen.
 */
package com.galnoto.astrologytools.clickastro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import av.muhurtham.MuhurthamSearch;
import av.engine.ChartEngine;
import av.engine.input.BirthDataInput;
import av.engine.model.AstroMath;
import av.engine.model.ChartInput;
import av.engine.model.ChartRequest;

public final class AstroCore {
	/**
	 * appVersion starts as a fixed string, and loadAppVersion overwrites it with the installed
	 * package's versionName.
	 */
	public static String appVersion = "2.0.0.1", chartStyle = "3";
	/**
	 * Display names for the language picker. initLanguageNames copies seven of them into
	 * languageNames in its own order, and languageBengali is not among them.
	 */
	private static String languageEnglish = "English";
	private static String languageMalayalam = "Malayalam";
	private static String languageTamil = "Tamil";

	private static String languageTelugu = "Telugu";
	private static String languageKannada = "Kannada";
	private static String languageHindi = "Hindi";
	private static String languageMarathi = "Marathi";
	private static String languageBengali = "Bengali";
	/**
	 * Cache for getDeviceUid. It starts empty and takes the id built by a successful lookup. After
	 * that, the id is returned without querying the device again.
	 */
	private static String deviceId = "";

	protected static String campaignSource = "organic";

	static final String[] urlLetters = {"s", "a", "k", "c", "i", "l", "o", "t", "r", "m", "h", "p", ":", "/", ".", "e"};

	/**
	 * getAccountEmail reads accounts only when this is above ECLAIR_MR1. While it keeps its
	 * default of 0, that method returns an empty string.
	 */
	public static int apiLevel;
	public MuhurthamSearch muhurthamSearch;
	/**
	 * goHome destroys this view, when it is non-null, before leaving for the main screen.
	 */
	public static AdView adView;

	/**
	 * Shared by showLoading and hideLoading. Non-null means a dialog is showing, and showLoading
	 * does nothing until hideLoading sets it back to null.
	 */
	public static ProgressDialog loadingDialog = null;
	/**
	 * Built by initLanguageNames.
	 */
	public static String languageNames[];

	/**
	 * initEngine uses this object to load the language labels. Its class is also the one whose
	 * loader finds the /av/RC/ label resource.
	 */
	private AstroMath labelLoader = new AstroMath();

	/**
	 * ayanamsaBaseYear goes into each ChartRequest. sunriseType is passed to
	 * ChartEngine.setLocation by both initEngine and recalculateChart.
	 */
	public static int ayanamsaBaseYear, sunriseType;
	/**
	 * initEngine reads placeName, latitude, longitude and utcOffset by fixed character positions.
	 * utcOffset is HH:MMD (for example 05:30E), latitude is DD:MMD (10:30N), and longitude is
	 * DDD:MMD with three degree digits (076:15E). Shorter strings or other layouts make its
	 * substring or parseInt calls throw, and those calls sit outside any catch.
	 */
	public static String placeName, latitude, longitude, utcOffset, showGulikan, timeDiffer,
	dShift, nUser, fontDataName, personName, bhavaType, chartSize, nPass,
	ayanamsaType, headerText, displayText;
	// Product code and crash-report count sent with crash reports; the SMSGateway, GPRS and
	// AstroDayBy settings.
	public static String productCode, smsGateway, gprs, astroDayBy;
	public static int reportCount;
	/**
	 * Written by initEngine from the sixth character of utcOffset and passed on in the ChartInput.
	 */
	private String utcDirection;
	/**
	 * initEngine sets utcCorrection to 0, so its zone is the signed offset alone. The sign fields
	 * hold -1 or 1 and are overwritten on each engine run.
	 */
	private int utcCorrection, utcSign, latitudeSign, longitudeSign;
	/**
	 * Results of the latest engine run: planetPositions from getPlanetData, bhavaCusps from
	 * getHouseData, and chartResult from AstroMath.computeResult. initEngine and recalculateChart
	 * both replace all three, so readers see whichever of the two ran last.
	 */
	public static double[] planetPositions, bhavaCusps, chartResult;
	public static String dasaSystem;
	// Prashna: arudam type (0 random, 1 user defined) and the house Chart marks as arudam.
	public static int arudamType, arudamHouse;
	/**
	 * Copied into each ChartRequest, together with ayanamsaType and ayanamsaBaseYear, before
	 * computeResult runs.
	 */
	public static double ayanamsaPrecession;
	public static String startupForm;
	/**
	 * setLanguage loads font files from this AssetManager for MAL, TAM, TEL, KAN, HIN, MAR and
	 * BEN. It has to be set before setLanguage is called with one of those codes.
	 */
	public static AssetManager assets;

	/**
	 * Rebuilt on each engine run, so no field from an earlier request carries over.
	 */
	private ChartRequest chartRequest;
	/**
	 * The birth data shared across screens. initEngine points it at the same ChartInput as
	 * personObj. parsePersonData writes into whatever object it holds, and recalculateChart reads
	 * from it.
	 */
	public static ChartInput person;

	/**
	 * setLanguage chooses typeface, and wrapTextForView uses it to measure text widths.
	 */
	public static Typeface typeface, fallbackTypeface;
	/**
	 * A three-letter code such as ENG, MAL or TEL. setLanguage sets it, and initEngine passes it
	 * to labelLoader.loadLanguage.
	 */
	public static String languageCode;

	/**
	 * Instance copy of the ChartInput built in initEngine. Its date fields are copied into the
	 * ChartRequest there.
	 */
	private ChartInput personObj;


	/**
	 * Builds a chart for the current device date and time at the place held in placeName,
	 * latitude, longitude and utcOffset. It copies those strings into AppState and loads the
	 * language labels and the LSENG.RC label table. It then parses the offset and coordinates into
	 * a zone in hours and angles in radians, runs ChartEngine, and finishes with
	 * AstroMath.computeResult.
	 */
	public void initEngine() {
		int utcHour, utcMinutes;
		int latDeg, latMin;
		String latDir;
		int longDeg, longMin;
		String longDir;
		double zone, rLatitude, rLong;
		Date newDate;
		Calendar now;
		int year, month, day, hour, minute;
		String inputDataFile;
		InputStreamReader inFile;
		String aLine;
		int iLine;
		ChartEngine engine;

		// AppState gets the raw strings before any parsing, so it still holds them if a later
		// parse throws.
		AppState.placeName = placeName;
		AppState.latitude = latitude;
		AppState.longitude = longitude;
		AppState.timeZone = utcOffset;

		// Sized for 15 entries of three values each. The engine's own array replaces it once
		// calculate has run.
		planetPositions = new double[3 * 15];

		// Both calendars are reset to the current moment on each call.
		AppState.calendarNow = Calendar.getInstance ();
		AppState.calendarStart = Calendar.getInstance ();

		// A failure to load the language is ignored, and the rest of the method goes on.
		try {labelLoader.loadLanguage(languageCode);} catch(Exception e){}

		try {

			// The label file name is fixed and does not change with languageCode. Only the charset
			// used to read it comes from setLanguage.
			inputDataFile = "LSENG.RC";

			inFile = new InputStreamReader (labelLoader.getClass ().getResourceAsStream ("/av/RC/" + inputDataFile), AppState.charset);

			// iLine counts only lines that contain a comma, so lines without one take no row in
			// AppState.strings. If the file has more comma lines than the table has rows, the
			// exception leaves the loop inside this try, and the remaining lines are not loaded.
			iLine = 0;

			while ((aLine = AstroMath.readLine (inFile)) != null) {

				if (aLine.indexOf (",") >= 0) {

					// The key is the text before the first comma, upper-cased, and the value is
					// everything after it, later commas included. For example, abc,Open,now gives
					// the key ABC and the value Open,now.
					AppState.strings[iLine][0] = aLine.substring (0, aLine.indexOf (",")).toUpperCase ();
					AppState.strings[iLine][1] = aLine.substring (aLine.indexOf (",") + 1, aLine.length ());

					iLine += 1;
				}
			}
			inFile.close();

		} catch (Exception e){}

		// Trace for utcOffset 05:30E: characters 0-1 give 5 hours, characters 3-4 give 30 minutes,
		// and character 5 gives E. The separator at index 2 is never checked.
		utcHour = Integer.parseInt (utcOffset.substring(0,  2));
		utcMinutes = Integer.parseInt (utcOffset.substring(3,  5));
		utcDirection = utcOffset.substring(5, 6);
		utcCorrection = 0;

		// For latitude 10:30N this gives 10 degrees, 30 minutes and direction N.
		latDeg = Integer.parseInt (latitude.substring(0, 2));
		latMin = Integer.parseInt (latitude.substring(3, 5));
		latDir = latitude.substring(5, 6);

		// Longitude has a three-digit degree field, so its minutes sit at 4-5 and the direction at
		// 6. 076:15E gives 76, 15 and E.
		longDeg = Integer.parseInt (longitude.substring(0, 3));
		longMin = Integer.parseInt (longitude.substring(4, 6));
		longDir = longitude.substring(6, 7);

		// An east zone gives a negative sign, so "05:30E" becomes -5.5 in zone. The engine takes
		// the offset with that sign.
		if (utcDirection.toUpperCase ().equals ("E"))
			utcSign = -1;
		else
			utcSign = 1;

		// East longitude is made negative, following the same convention as an east zone, so
		// 076:15E becomes -76.25 degrees. Any letter other than E or e is taken as west.
		if (longDir.toUpperCase (Locale.getDefault()).equals ("E"))
			longitudeSign = -1;
		else
			longitudeSign = 1;

		// Latitude keeps the usual sign, north positive and south negative. Only S or s counts as
		// south; any other letter, a typo included, counts as north.
		if (latDir.toUpperCase (Locale.getDefault()).equals ("S"))
			latitudeSign = -1;
		else
			latitudeSign = 1;

		// With utcCorrection 0, 05:30E gives (5 + 30 / 60.0) * -1 - 0 = -5.5. The 60.0 keeps the
		// division in floating point, since 30 / 60 in integers would be 0.
		zone = (utcHour + utcMinutes / 60.0) * utcSign - utcCorrection;

		rLong = (longDeg + longMin / 60.0) * longitudeSign;

		// ChartEngine.setLocation takes radians. -76.25 degrees times pi/180 is about -1.3308.
		rLong = rLong * Math.PI / 180;

		rLatitude = (latDeg + latMin / 60.0) * latitudeSign;

		// 10.5 degrees north becomes about 0.1833 radians.
		rLatitude = rLatitude * Math.PI / 180;

		// The chart is for the moment of the call, in the device's default time zone, not for a
		// stored birth time. The zone computed above is passed to the engine separately.
		newDate = new Date ();

		now = Calendar.getInstance ();

		now.setTime (newDate);

		year = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to give 1 to 12 for ChartInput and
		// setDateTime.
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);

		// ChartInput receives the parsed integer parts and the raw direction letters, not the
		// signed zone or the radians. BirthDataInput then wraps it for the engine.
		personObj = new ChartInput(year,month,day,hour,minute,utcHour,utcMinutes,utcDirection,utcCorrection,longDeg,longMin,longDir,latDeg,latMin,latDir,placeName);
		// person and personObj now refer to one object. A later parsePersonData call therefore
		// also changes the data held in personObj.
		person = personObj;

		if (person != null)
			Log.i("scme", "personObj Set");
		else
			Log.i("scme", "personObj is null");

		Log.i("scme", "AppEng.Init 1");
		// The engine calls run in this order: input, date and time, location, then calculate. The
		// planet and house data are read only after calculate.
		engine = new ChartEngine ();
		Log.i("scme", "AppEng.Init 2");
		engine.setInput(new BirthDataInput(personObj));
		Log.i("scme", "AppEng.Init 3");
		// setDateTime takes the day first, then month and year, then the signed zone in hours.
		engine.setDateTime(day, month, year, hour, minute, zone);
		// sunriseType is passed with the location, so it must be set before this call.
		engine.setLocation(rLong, rLatitude, sunriseType);
		Log.i("scme", "AppEng.Init 4");
		engine.calculate();
		Log.i("scme", "AppEng.Init 5");
		// These arrays come from the engine and replace the references held before. Code that kept
		// a reference to an old array still sees the old values.
		planetPositions = engine.getPlanetData().getPositions();
		bhavaCusps = engine.getHouseData().getCusps();
		Log.i("scme", "AppEng.Init 6");
		// The fresh request carries the ayanamsa settings, the date from personObj, and the
		// positions just computed.
		chartRequest = new ChartRequest();
		Log.i("scme", "AppEng.Init 7");
		chartRequest.ayanamsaType = ayanamsaType;
		chartRequest.ayanamsaBaseYear = ayanamsaBaseYear;
		chartRequest.ayanamsaPrecession = ayanamsaPrecession;
		chartRequest.day = personObj.day;
		chartRequest.month = personObj.month;
		chartRequest.year = personObj.year;
		chartRequest.positions = planetPositions;
		Log.i("scme", "AppEng.Init 8");
		// chartResult depends on ayanamsaType, ayanamsaBaseYear and ayanamsaPrecession, which callers set
		// beforehand.
		chartResult = AstroMath.computeResult (chartRequest);
		Log.i("scme", "AppEng.Init 9");
	}

	/**
	 * Chooses the typeface, label charset, font sizes and fontDataName for a three-letter language
	 * code. Telugu is read as UTF-8, and every other code as ISO-8859-1. Codes it does not list
	 * leave typeface and fontDataName as they were and get label size 15 and text size 16.
	 */
	public static void setLanguage(String lang) {

		languageCode = lang;
		// Reset on every call, so switching away from Telugu returns to the single-byte charset.
		AppState.charset = "ISO-8859-1";

		if (languageCode.equals ("ENG")) {

			// English uses the system sans-serif face and needs no asset.
			typeface = Typeface.create (Typeface.SANS_SERIF, Typeface.NORMAL);
		}
		else if (languageCode.equals ("MAL")) {

			// createFromAsset reads from assets, so that field must be set, and a font file
			// missing from the APK assets makes the call fail.
			typeface = Typeface.createFromAsset (assets, "fonts/web/av-web-mal.ttf");
		}
		else if (languageCode.equals ("TAM")) {

			typeface = Typeface.createFromAsset (assets, "fonts/web/av-web-tam.ttf");
		}
		else if (languageCode.equals ("TEL")) {

			typeface = Typeface.createFromAsset (assets, "fonts/gautami.ttf");
			AppState.charset = "UTF-8";
		}
		else if (languageCode.equals ("KAN")) {

			typeface = Typeface.createFromAsset (assets, "fonts/web/av-web-kan.ttf");
		}
		else if (languageCode.equals ("HIN") || languageCode.equals ("MAR")) {

			// Hindi and Marathi share one font file but get different sizes in the chain below.
			typeface = Typeface.createFromAsset (assets, "fonts/web/av-web-hin.ttf");
		}
		else if(languageCode.equals ("BEN"))
			typeface = Typeface.createFromAsset (assets, "fonts/AVFMAL1N.TTF");

		// This second chain sets sizes independently of the typeface choice above. wrapTextForView
		// applies textFontSize as dip when it measures text.
		if (languageCode.equals ("MAL")) {
			AppState.labelFontSize = 19; AppState.textFontSize = 20;

			fontDataName = "SCMEMAL10";
		}
		else if (languageCode.equals ("TAM")) {
			AppState.labelFontSize = 19; AppState.textFontSize = 20;

			fontDataName = "SCMETAM10";
		}
		else if (languageCode.equals ("KAN")) {
			AppState.labelFontSize = 19; AppState.textFontSize = 20;

			fontDataName = "SCMEKAN10";
		}
		else if (languageCode.equals ("TEL")) {
			AppState.labelFontSize = 15; AppState.textFontSize = 16;

			fontDataName = "SCMETEL10";
		}
		else if (languageCode.equals ("HIN")) {
			AppState.labelFontSize = 21; AppState.textFontSize = 25;

			fontDataName = "SCMEHIN10";
		}
		else if (languageCode.equals ("MAR")) {
			AppState.labelFontSize = 19; AppState.textFontSize = 22;

			fontDataName = "SCMEMAR10";
		}
		else {
			// ENG, BEN and unrecognised codes land here. fontDataName keeps its earlier value for
			// them.
			AppState.labelFontSize = 15; AppState.textFontSize = 16;
		}
	}

	public static String getLanguage() {
		return languageCode;
	}

	/**
	 * Rebuilds the seven-entry list on each call, in the order English, Kannada, Malayalam, Tamil,
	 * Telugu, Hindi, Marathi. An index taken from this array refers to the language at that
	 * position here.
	 */
	public static void initLanguageNames() {
		languageNames = new String[7];

		languageNames[0] = languageEnglish;
		languageNames[1] = languageKannada;
		languageNames[2] = languageMalayalam;
		languageNames[3] = languageTamil;
		languageNames[4] = languageTelugu;
		languageNames[5] = languageHindi;
		languageNames[6] = languageMarathi;
	}

	/**
	 * recalculateChart needs person to be set already, either by initEngine or by a parsed record.
	 * Unlike initEngine, it uses the person's own birth date and time.
	 */
	public void recalculateChart() {
		int latSign;
		double zone, rLat, rLong;

		// Same sign rule as initEngine, but read from person: an east zone is negative, and any
		// other letter is positive.
		if (person.tzDirection.toUpperCase (Locale.getDefault()).equals ("E"))
			utcSign = -1;
		else
			utcSign = 1;

		// For tzHours 5, tzMinutes 30 and direction E, this gives -5.5 before the correction
		// below.
		zone = (person.tzHours + person.tzMinutes / 60.0) * utcSign;
		// timeCorrection is then subtracted, in hours; War Time (3) is one hour. For example,
		// 05:30E with correction 1 gives -5.5 - 1 = -6.5.
		zone = zone - AstroMath.correctionHours(person.timeCorrection);

		if (person.longDirection.toUpperCase (Locale.getDefault()).equals ("E"))
			longitudeSign = -1;
		else
			longitudeSign = 1;

		// latSign is a local variable, so this method leaves the latitudeSign field as initEngine
		// set it.
		if (person.latDirection.toUpperCase (Locale.getDefault()).equals ("S"))
			latSign = -1;
		else
			latSign = 1;


		// Longitude uses the same east-negative rule. 76 degrees 15 minutes east gives -76.25
		// degrees, about -1.3308 radians.
		rLong = (person.longDegrees + person.longMinutes / 60.0) * longitudeSign;

		rLong = rLong * Math.PI / 180;

		// Latitude is north-positive. 10 degrees 30 minutes south gives -10.5 degrees, about
		// -0.1833 radians.
		rLat = latSign * (person.latDegrees + person.latMinutes / 60.0);

		rLat = rLat * Math.PI / 180;

		// Same engine sequence as initEngine, but with the person's stored date and time instead
		// of the current moment.
		ChartEngine engine = new ChartEngine ();
		engine.setInput(new BirthDataInput(person));
		engine.setDateTime(person.day, person.month, person.year, person.hour, person.minute, zone);
		engine.setLocation(rLong, rLat, sunriseType);
		engine.calculate();
		planetPositions = engine.getPlanetData().getPositions();
		bhavaCusps = engine.getHouseData().getCusps();

		// The ChartRequest date comes from person, matching the date the engine was given.
		chartRequest = new ChartRequest();
		chartRequest.ayanamsaType = ayanamsaType;
		chartRequest.ayanamsaBaseYear = ayanamsaBaseYear;
		chartRequest.ayanamsaPrecession = ayanamsaPrecession;
		chartRequest.day = person.day;
		chartRequest.month = person.month;
		chartRequest.year = person.year;
		chartRequest.positions = planetPositions;

		chartResult = AstroMath.computeResult (chartRequest);
	}

	/**
	 * Fills the personal data form from a saved record of pipe-separated key=value fields in a
	 * fixed order: date, time, place, zone, time correction, longitude, latitude, name and gender.
	 * Keys are dropped by cutting at the first equals sign, so only the order matters. Each step
	 * takes the text up to the next pipe, then moves the record past that pipe. The gender field
	 * comes last and runs to the end of the record.
	 */
	public static void restoreFormFields(String record) {

		int yy, mm, dDate, hh, mi;
		String aValue;

		// The date value is read by position: day at 0-1, month at 3-4 and year at 6-9. The
		// separators between them are not checked.
		try { aValue = record.substring (0, record.indexOf ("|"));

		aValue = aValue.substring (aValue.indexOf ("=") + 1);
		dDate = Integer.valueOf (aValue.substring (0, 2));
		// The month is made zero-based for the date picker, so a stored 12 becomes 11.
		mm = Integer.valueOf (aValue.substring (3, 5))-1;
		yy = Integer.valueOf (aValue.substring (6, 10));

		PersonalDataActivity.datePicker.setDate (yy, mm, dDate);

		record = record.substring (record.indexOf ("|") + 1);
		aValue = record.substring (0, record.indexOf ("|"));
		aValue = aValue.substring (aValue.indexOf ("=") + 1);
		// The time value is HH:MM, so 09:05 gives hour 9 and minute 5.
		hh = Integer.valueOf (aValue.substring (0, 2));
		mi = Integer.valueOf (aValue.substring (3, 5));

		PersonalDataActivity.timePicker.setCurrentHour (hh);
		PersonalDataActivity.timePicker.setCurrentMinute (mi);


		record = record.substring (record.indexOf ("|") + 1);

		aValue = record.substring (0, record.indexOf ("|"));
		aValue = aValue.substring (aValue.indexOf ("=") + 1);

		PersonalDataActivity.placeButton.setText (aValue);

		record = record.substring (record.indexOf ("|") + 1);
		aValue = record.substring (0, record.indexOf ("|"));
		aValue = aValue.substring (aValue.indexOf ("=") + 1);

		// The zone value has three colon-separated parts, such as 05:30:E, unlike the
		// six-character utcOffset. The text views get 05, 30 and E as text, with leading zeros
		// kept.
		PersonalDataActivity.tzDegText.setText (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		PersonalDataActivity.tzMinText.setText (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		PersonalDataActivity.tzDirText.setText (aValue.substring(0));

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);
		// The time correction is a spinner index. A non-numeric value throws and sends control to
		// the catch below.
		PersonalDataActivity.timeCorrectionSpinner.setSelection (Integer.valueOf (aValue).intValue());

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		// Longitude uses the layout degrees:minutes:direction, so 076:15:E gives the texts 076, 15
		// and E.
		PersonalDataActivity.longDegText.setText (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		PersonalDataActivity.longMinText.setText (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		PersonalDataActivity.longDirText.setText (aValue.substring(0));

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		// Latitude follows the same degrees:minutes:direction layout.
		PersonalDataActivity.latDegText.setText (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		PersonalDataActivity.latMinText.setText (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		// The latitude direction takes the rest of the field, untrimmed.
		PersonalDataActivity.latDirText.setText (aValue);

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		PersonalDataActivity.nameEdit.setText (aValue);

		record = record.substring(record.indexOf ("|") + 1);
		// The last field is trimmed, so a trailing line break, spaces or zero characters after it
		// do not matter. Any value other than M checks the female button.
		aValue = record.substring(record.indexOf ("=") + 1).trim();

		if (aValue.equals("M"))
			PersonalDataActivity.maleRadio.setChecked(true);
		else
			PersonalDataActivity.femaleRadio.setChecked(true);

		} catch (Exception e) {

			// On a missing separator or a bad number, the fields set before the failure keep their
			// new values. Only gender and name are reset here.
			AppUtils.logDebug("Data Error : Currupted or incomplete data");
			PersonalDataActivity.maleRadio.setChecked(true);
			PersonalDataActivity.nameEdit.setText("");
		}
	}

	/**
	 * Reads the same record layout as restoreFormFields, but into the shared person object instead
	 * of the form. person must already refer to an object, because the catch block writes to it as
	 * well. Numbers are parsed, so leading zeros are dropped: a zone of 05:30:E gives tzHours 5
	 * and tzMinutes 30.
	 */
	public static void parsePersonData(String record) {

		int yy, mm, dDate, hh, mi;
		String aValue;

		try { aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);
		// Day at 0-1, month at 3-4, year at 6-9.
		dDate = Integer.valueOf (aValue.substring(0, 2));
		mm = Integer.valueOf (aValue.substring(3, 5))-1;
		yy = Integer.valueOf (aValue.substring(6, 10));

		person.day = dDate;
		// mm was made zero-based above and is turned back here, so person.month runs from 1 to 12.
		person.month = mm + 1;
		person.year = yy;

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);
		hh = Integer.valueOf (aValue.substring(0, 2));
		mi = Integer.valueOf (aValue.substring(3, 5));

		person.hour = hh;
		person.minute = mi;

		record = record.substring(record.indexOf ("|") + 1);

		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		// The place text is stored as found, with no trimming.
		person.place = aValue;

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		person.tzHours = Integer.parseInt (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		person.tzMinutes = Integer.parseInt (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		// The direction is the rest of the zone field. recalculateChart compares it with E without
		// regard to case.
		person.tzDirection = aValue.substring(0);

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		// timeCorrection is the same index the form's spinner uses. recalculateChart turns it into
		// hours with AstroMath.correctionHours.
		person.timeCorrection = Integer.parseInt (aValue);

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		person.longDegrees = Integer.parseInt (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		person.longMinutes = Integer.parseInt (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		// recalculateChart compares longDirection with E, and any other text counts as west.
		person.longDirection = aValue.substring(0);

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		person.latDegrees = Integer.parseInt (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		person.latMinutes = Integer.valueOf (aValue.substring(0, aValue.indexOf (":")));

		aValue = aValue.substring(aValue.indexOf (":") + 1);

		// latDirection takes the rest of the field, untrimmed. recalculateChart counts only S or s
		// as south.
		person.latDirection = aValue;

		record = record.substring(record.indexOf ("|") + 1);
		aValue = record.substring(0, record.indexOf ("|"));
		aValue = aValue.substring(aValue.indexOf ("=") + 1);

		person.name = aValue;

		record = record.substring(record.indexOf ("|") + 1);
		// Trimmed, so a trailing newline, padding or zero characters do not end up in gender.
		aValue = record.substring(record.indexOf ("=") + 1).trim();

		person.gender = aValue;

	} catch (Exception e) {

			// On failure, the fields already parsed stay in person. name is cleared and gender is
			// set to M.
			AppUtils.logDebug("Data Error : Currupted or incomplete data");
			person.name = "";
			person.gender = "M";
	}
	}

	/**
	 * Shows an action sheet of data sources. Last Data (id 5) appears when the saved last_data
	 * file exists, then the recent file names with ids 3, 2 and 1, then Open File (id 4). Recent
	 * entries are added from index 2 down to 0, so the newest of a full list comes first, and null
	 * or empty slots are left out. The sheet is stored in AppState.optionsPopup, and its choices
	 * go to an OpenFileAction built from this instance, the context and the callbacks.
	 */
	public void showDataOptions(final View view, final NavigationCallbacks callbacks) {
		Context context = view.getContext();
		ActionSheet popup = new ActionSheet(context);
		ActionItem item;
		File dataFolder, fileDataFile;

		// getDir with MODE_PRIVATE returns the app's private LastData folder, creating it if
		// needed. loadLastData reads the same folder and file name.
		dataFolder=context.getDir("LastData", Context.MODE_PRIVATE);
		fileDataFile = new File(dataFolder, "last_data");
		if (fileDataFile.exists()) {
			item = new ActionItem(5, "Last Data");
			popup.addItem(item);
		}
		if (AppState.recentFiles[2] != null) {
			if (!AppState.recentFiles[2].equals("")) {
				item = new ActionItem(3, AppState.recentFiles[2]);
				popup.addItem(item);
			}
		}
		if (AppState.recentFiles[1] != null) {
			if (!AppState.recentFiles[1].equals("")) {
				item = new ActionItem(2, AppState.recentFiles[1]);
				popup.addItem(item);
			}
		}
		if (AppState.recentFiles[0] != null) {
			if (!AppState.recentFiles[0].equals("")) {
				item = new ActionItem(1, AppState.recentFiles[0]);
				popup.addItem(item);
			}
		}
		// Open File is added in every case, so the sheet is never empty.
		item = new ActionItem(4, "Open File");
		popup.addItem(item);
		popup.setActionListener (new OpenFileAction(this, context, callbacks));
		AppState.optionsPopup = popup;
		popup.show(view);
	}

	/**
	 * loadSavedFile keeps only the last line of the file, because each read line replaces record. A
	 * missing or unreadable file still calls both callbacks, with an empty string.
	 */
	public static void loadSavedFile(String fileName, Context context, NavigationCallbacks callbacks) {
		File dataFolder;
		File fileDataFile;
		String inStringLine, record = "", recentNames;
		InputStreamReader inFile;

		try {

			// Saved person files live in the app's private PERSON_DATA folder and are looked up by
			// bare file name.
			dataFolder=context.getDir("PERSON_DATA", Context.MODE_PRIVATE);
			fileDataFile = new File(dataFolder, fileName);
			inFile = new InputStreamReader(new FileInputStream (fileDataFile));

			// Only the last line survives in record, and an empty file leaves record empty.
			while((inStringLine = AstroMath.readLine(inFile)) != null)
				record = inStringLine;
			inFile.close();

		}
		catch(IOException ex) {}

		// onDataRead gets the record before the recent list changes.
		callbacks.onDataRead(record);

		// Null slots become the text null in this concatenation, and the test is a substring
		// match. With chart12 in the list, loading chart1 finds a match and adds nothing.
		recentNames = AppState.recentFiles[0] + AppState.recentFiles[1] + AppState.recentFiles[2];

		if (recentNames.indexOf(fileName) < 0) {

			// When three names are already held, the oldest at index 0 is dropped and the rest
			// shift down. Trace: [a, b, c] with count 3 and a new d becomes [b, c, c] with count
			// 2, then d is written at index 2 and count returns to 3.
			if (AppState.recentCount==3) {
				AppState.recentFiles[0] = AppState.recentFiles[1]; AppState.recentFiles[1] = AppState.recentFiles[2]; AppState.recentCount--;
			}

			AppState.recentFiles[AppState.recentCount++]=fileName;
		}

		// The record is passed to saveLastData even when it is empty.
		callbacks.saveLastData (record);
	}

	/**
	 * Reads the last_data file in the private LastData folder and passes its text to
	 * callbacks.onDataRead. A missing or unreadable file passes an empty string.
	 */
	public static void loadLastData(Context context, NavigationCallbacks callbacks) {
		File dataFolder;
		File fileDataFile;
		FileInputStream fin = null;
		byte[] inputData = new byte[1024];
		String record = "";

		try {
			dataFolder=context.getDir("LastData", Context.MODE_PRIVATE);
			fileDataFile = new File(dataFolder, "last_data");
			fin = new FileInputStream(fileDataFile);
			// One read call fills at most 1024 bytes, so a longer file is cut off at that size.
			fin.read(inputData);
			// The string always spans all 1024 bytes, decoded in the platform default charset, so
			// a shorter file is followed by zero characters. The record parsers trim their last
			// field, and String.trim removes those characters.
			record = new String(inputData, 0, 1024);
		}
		catch(FileNotFoundException ex) {}
		catch(IOException ex) {}
		finally {

			// fin is closed whether or not the read succeeded, and a failure to close is ignored.
			if(fin!=null){

				try{fin.close();}
				catch(IOException ex) {}
			}
		}

		callbacks.onDataRead(record);
	}
	/**
	 * Stores the installed package's versionName in appVersion.
	 */
	public static void loadAppVersion(Context context, PackageManager openPackageManager){
		PackageInfo info = null;

		try {
			info = openPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		appVersion = info.versionName.toString();
	}
	/**
	 * Returns the package's versionName, or an empty string when the package manager does not find
	 * the app's own package name.
	 */
	public static String getAppVersionName(Context activity, PackageManager openPackageManager){
		PackageInfo info = null;

		try {
			info = openPackageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}

		return info.versionName.toString();
	}
	/**
	 * Returns the integer versionCode, or 0 when the package is not found.
	 */
	public static int getAppVersionCode(Context activity, PackageManager openPackageManager){
		PackageInfo info = null;

		try {
			info = openPackageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}

		return info.versionCode;
	}
	/**
	 * Leaves for SCMainActivity. With FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the
	 * task, the activities above it are finished and it comes to the front. The calling activity
	 * then finishes itself as well.
	 */
	public static void goHome(final Activity activity)
	{
		Intent intentLaunchActivity;

		// The ad view is destroyed first, so it is released before the screen goes away.
		if (adView != null)
			adView.destroy();

		intentLaunchActivity = new Intent(activity, SCMainActivity.class);
		intentLaunchActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intentLaunchActivity);
		activity.finish();
	}
	// If the stack holds 5 activities, the oldest one is finished and removed
	public static void pushActivity(Activity activity)
	{
		int count = 0;
		int i;

		// stackSize is the next free slot. The array must have room at that index, or this line
		// throws.
		AppState.activityStack[AppState.stackSize++] = activity;

		// Only the first five slots are counted, and a non-null slot counts wherever it sits among
		// them.
		for (i = 0; i < 5; i++)
			if (AppState.activityStack[i] != null)
				count++;

		// Trace: slots 0-3 hold A to D and stackSize is 4. Pushing E fills slot 4 and count
		// reaches 5, so A is finished, B to E move to slots 0-3, slot 4 is cleared, and stackSize
		// returns to 4.
		if (count == 5)
		{
			AppState.activityStack[0].finish();

			for (i = 0;i < 4; i++)
				AppState.activityStack[i] = AppState.activityStack[i+1];

			AppState.activityStack[4] = null;
			AppState.stackSize--;
		}
	}
	/**
	 * Returns true on every call.
	 */
	public static boolean isUnlocked()
	{
		return(true);
	}
	/**
	 * Returns true on every call.
	 */
	public static boolean isSubscribed()
	{
		return(true);
	}
	public static void updateSubscription()
	{
	}
	/**
	 * Greedy word wrap by character count. Words are joined with single spaces while the line
	 * stays within columns, and each line break is the two characters CR LF. A word longer than
	 * columns is kept whole on its own line. Input with no space is returned unchanged and
	 * untrimmed.
	 */
	public static String wrapText(String originalStr, int columns) {
		int index;
		String [] tmpStrArray;
		String newStr, currentLine, nextWord;

		// Splitting on single spaces gives empty tokens for runs of spaces. Those tokens are
		// skipped below, so a run collapses to one space.
		tmpStrArray = originalStr.split(" ");

		if (tmpStrArray.length == 1)
			return(tmpStrArray[0]);

		newStr = "";
		currentLine="";

		currentLine = tmpStrArray[0].trim();	// Read first word

		for (index = 0; index < tmpStrArray.length-1;index++) {

			nextWord=tmpStrArray[index + 1].trim();

			if (nextWord.equals("") == false) {

			// Trace with columns 10 and "the quick brown fox": "the quick" is 9 characters and
			// fits. "the quick brown" would be 15, so "the quick" is emitted with CR LF and
			// "brown" starts a new line. "brown fox" is 9 characters and fits.
			if ((currentLine + " " + nextWord).length() > columns) {

				newStr = newStr + currentLine + "\r\n";	currentLine = nextWord;

			} else {

				currentLine = currentLine + " " + nextWord;

			}

			}
		}

		// The last line is appended without a trailing break.
		newStr = newStr + currentLine;

		return(newStr);
	}

	/**
	 * Returns the MD5 digest of the string's bytes, encoded in the platform default charset, as 32
	 * lowercase hex digits. Returns an empty string if the MD5 algorithm is unavailable.
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a negative byte into 0 to 255, so byte -1 gives ff.
				// Single-digit results are padded, so byte 5 gives 05 and the output stays twice
				// the digest length.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		return "";
	}
	/**
	 * Checks text of the form hash#payload: the part before the first # must equal md5 of
	 * everything after it. The comparison is case-sensitive and md5 returns lowercase, so an
	 * uppercase hash containing letters does not match. Text without # makes substring(0, -1)
	 * throw StringIndexOutOfBoundsException, which is not caught here.
	 */
	public static boolean verifyHash(String fileStr)
	{
		String rHash, aHash;

		rHash=fileStr.substring(0,fileStr.indexOf("#")); fileStr=fileStr.substring(fileStr.indexOf("#") + 1);

		aHash = md5(fileStr);

		if (rHash.substring(0).equals(aHash))
			return(true);

	return(false);
	}
	/**
	 * True only for the MEDIA_MOUNTED state. Read-only media report a different state and give
	 * false.
	 */
	public static boolean isExternalStorageMounted() {
		boolean SDPresent = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());

		return(SDPresent);
	}
	public static boolean hasConnection(Context activity){
		return NetworkUtils.isConnected(activity);
	}
	/**
	 * XORs each character with 0x96, except tab, newline, carriage return and the characters 0x9f,
	 * 0x9c and 0x9b, which are kept as they are. Those three are exactly 0x09, 0x0a and 0x0d XORed
	 * with 0x96, so the kept set maps onto itself and no other character can turn into one of
	 * them. Running the result through again therefore gives back the input, and line breaks stay
	 * where they were.
	 */
	public static String xorString(String input) {
		int loop;
		char inputChr;

		StringBuilder output = new StringBuilder();

		for (loop = 0; loop < input.length(); loop++) {

			inputChr = input.charAt(loop);

			if (inputChr=='\n' || inputChr=='\r' || inputChr =='\t' || inputChr==0x9f ||inputChr==0x9c || inputChr ==0x9b )
				output.append(inputChr);
			else
				output.append((char) (inputChr ^ 0x96));
		}

		return output.toString();
	}
	/**
	 * Builds a device id ending in TL. It starts from the telephony device id. When that is
	 * missing and the SDK level is above 8, it falls back to the ro.serialno system property read
	 * by reflection, which is blanked when it is unknown or contains anything but ASCII letters
	 * and digits. The result is stored in deviceId.
	 */
	public static String getDeviceUid(TelephonyManager tmManager){

		// Once an id has been stored, it is returned without calling the device APIs again.
		if (deviceId.trim() != "")
			return deviceId;

		String dId = "";
		try{
			if (tmManager != null)
				dId = tmManager.getDeviceId();

			if (dId == null || dId.trim() == "")
			{
				if (Build.VERSION.SDK_INT > 8){

					final String serviceName = "android.os.SystemProperties";

					// SystemProperties is a hidden platform class, so it is looked up by name, and
					// its get method is called through reflection with unknown as the default.
					Class<?> c = Class.forName(serviceName);

					Method get = c.getMethod("get", String.class, String.class);

					dId = (String) get.invoke(c, "ro.serialno", "unknown");

					// The regular expression allows only ASCII letters and digits, and it also
					// accepts the empty string.
					if (dId.trim().equals("unknown") || dId == null)
						dId = "";
					else
						//check to make sure the values are only alpha or numeric
						if (!dId.matches("[a-zA-Z0-9]*"))
							dId = "";

				}
			}

			// The suffix is added on this path whatever the id, so a blank id yields TL.
			dId += "TL";

			deviceId = dId;

			return dId;

		}catch(Exception e)
		{   		    	e.printStackTrace();
			// Fallback on any exception, such as a SecurityException from getDeviceId without
			// phone-state permission: ANDROID_ID from the application's content resolver,
			// upper-cased with TL added. deviceId is not updated here, so the next call tries the
			// full path again.
			dId = Settings.Secure.getString(SCMEProApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

			return(dId.toUpperCase() + "TL");
		}
	}
	/**
	 * Same greedy wrap as wrapText, but the limit is a pixel width. A scratch TextView with the
	 * current typeface and textFontSize in dip measures each candidate line, and maxWidth is
	 * compared with the paint's width in pixels. setLanguage should have run first, so the
	 * measurement uses the language's face and size.
	 */
	public static String wrapTextForView(String originalStr, int maxWidth, Context context) {
		int index;
		String [] tmpStrArray;
		String newStr, currentLine, nextWord;
		TextView measureText = new TextView(context);
		measureText.setTypeface(typeface, Typeface.NORMAL);
		measureText.setTextSize (TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);

		tmpStrArray = originalStr.split(" ");

		if (tmpStrArray.length == 1)
			return(tmpStrArray[0]);

		newStr = "";
		currentLine="";

		currentLine = tmpStrArray[0].trim();	// Read first word

		for (index = 0; index < tmpStrArray.length-1;index++) {

			nextWord=tmpStrArray[index + 1].trim();

			if (nextWord.equals("") == false) {

			// The width of the current line plus the next word decides the break, as the character
			// count does in wrapText. A single word wider than maxWidth still stays whole.
			float textWidth = measureText.getPaint().measureText(currentLine + " " + nextWord);

			if (textWidth > maxWidth) {

				newStr = newStr + currentLine + "\r\n";	currentLine = nextWord;

			} else {

				currentLine = currentLine + " " + nextWord;

			}

			}
		}

		newStr = newStr + currentLine;

		return(newStr);
	}
	/**
	 * Counts CR LF breaks that follow some text, which is the number of lines minus one: "a CR LF
	 * b CR LF c" gives 2. The text is trimmed first, so breaks at either end do not count, and
	 * text of length 0 or 1 gives 0.
	 */
	public static int countLines(String text)
	{
		int cntLines = 0;
		int posW = 1;

		text=text.trim();

		if (text.length() <= 1)
			return(0);

		while (posW >= 0) {

			posW = text.indexOf("\r\n");
			// A break at index 0 is not counted. In "a CR LF CR LF b", the second break comes
			// straight after the first, so the result is 1.
			if (posW > 0) cntLines+=1;
			// When indexOf returns -1, this cuts off the first character, but the loop ends right
			// after because posW is negative.
			text=text.substring(posW+2);

		}

		return(cntLines);
	}
	/**
	 * Shows one indeterminate, cancelable progress dialog. While loadingDialog is set, further
	 * calls do nothing, even from another screen.
	 */
	public static void showLoading(Context ctx){

		if (loadingDialog != null) return;
		loadingDialog = new ProgressDialog(ctx);
		loadingDialog.setMessage("Please wait...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

	}
	/**
	 * Any exception from cancel or dismiss, such as one for a window that has already gone, is
	 * swallowed. Setting the field to null lets the next showLoading call create a fresh dialog.
	 */
	public static void hideLoading(){

		try{
			if (loadingDialog != null){
				loadingDialog.cancel();
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}catch(Exception ex){}

	}
	/**
	 * Returns a Calendar set to the parsed moment, or null when dateTime does not match
	 * dateFormat. SimpleDateFormat is lenient by default, so out-of-range parts roll over: a day
	 * of 32 moves into the next month instead of failing. The default locale governs month and day
	 * names in the pattern.
	 */
	public static Calendar parseDate(String dateTime, String dateFormat){

		// dateTime has to have same format as dateFormat passed

		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		try
		{
			// DateFormat.parse reads from the start of the text and may stop where the pattern
			// ends, so trailing text after a valid date is not rejected.
			calendar.setTime(sdf.parse(dateTime));
		}
		catch (Exception e)
		{
			Log.i("scme", "error");
			return null;
		}

		return calendar;

	}
	public static void resetState(){
	}

	/**
	 * Fills AppState's zone, longitude and latitude from the place list entry (NAME,TZ,LON,LAT,)
	 * named AppState.selectedPartner.
	 */
	public static void applySelectedPartner() {
		// The name is trimmed and upper-cased, and its first letter picks the resource file, so a
		// name starting with K is looked up in /av/RC/Place/K.dat. An empty name makes
		// substring(0, 1) throw.
		String name = AppState.selectedPartner.trim().toUpperCase(), line;
		InputStreamReader in = new InputStreamReader(AstroCore.class.getResourceAsStream("/av/RC/Place/" + name.substring(0, 1) + ".dat"));
		// Every line is read, and a later line with the same name overwrites an earlier match. A
		// matching line needs at least four comma fields, and its values are stored upper-cased.
		while ((line = AstroMath.readLine(in)) != null) {
			String[] fields = line.split(",");
			if (fields[0].trim().toUpperCase().equals(name)) {
				AppState.timeZone = fields[1].toUpperCase();
				AppState.longitude = fields[2].toUpperCase();
				AppState.latitude = fields[3].toUpperCase();
			}
		}
	}

	/**
	 * Formats the current device time with the pattern E dd MMM yyyy HH:mm:ss in English, whatever
	 * the device locale. That is a short day name, two-digit day, short month name, four-digit
	 * year and 24-hour time. Returns an empty string if formatting throws.
	 */
	public static String currentDateTimeString() {

		String currStrData="";

		try {

			Calendar cal = Calendar.getInstance();
			Date now=cal.getTime();

			SimpleDateFormat sdPlusDateFormat = new SimpleDateFormat("E dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
			currStrData = sdPlusDateFormat.format(now);

		} catch(Exception e) {}

		return(currStrData);
	}
	/**
	 * Stores the given id under the key device_id. commit writes synchronously and blocks until
	 * the preferences are saved.
	 */
	public static void saveDeviceId(String gcmId, SharedPreferences sharedPreferences){
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("device_id", gcmId);
		editor.commit();
	}

	/**
	 * Stores the int as a string in the private preferences file named after the package path,
	 * where loadIntPreference reads it back.
	 */
	public final void saveIntPreference(Context context,final String key, final int value) {

		final String strValue = String.valueOf(value);
		final SharedPreferences prefs = context.getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE);
		prefs.edit().putString(key, strValue).commit();
	}
	/**
	 * Reads the string stored by saveIntPreference. A missing key yields an empty string, which is
	 * passed to AppUtils.parseIntSafe.
	 */
	public static int loadIntPreference(Context context,final String key) {

		final SharedPreferences prefs = context.getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE);
		final String strValue = prefs.getString(key, "");

		return AppUtils.parseIntSafe(strValue);
	}
	/**
	 * When ads are not removed, posts a BannerAdLoader for the activity 100 ms later. new
	 * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
	 * one, such as the main thread.
	 */
	public static void scheduleStart(Activity activity)
	{
		if(!AppInfo.adsRemoved){
			final Handler handler = new Handler();
			final Runnable r = new BannerAdLoader(activity);
			handler.postDelayed(r, 100);
		}
	}

	/**
	 * Sets the screen name on the global tracker, then sends a screen view. The name stays set on
	 * the tracker for its later hits.
	 */
	public static void trackScreen(String screen, Activity context)
	{
		com.google.android.gms.analytics.Tracker t = SCMEProApplication.getTracker(TrackerName.GLOBAL_TRACKER, context);

		t.setScreenName(screen);

		// Send a screen view.
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}
	/**
	 * Works out a category, action and label for an event name and sends them both to the app
	 * tracker and to AvActivity.analytics. The category is Non Revenue Generating when the name is
	 * in the general list or in the list for AppState.currentScreen, and Revenue Generating
	 * otherwise. The action comes from getEventAction and the label from the screen number.
	 * Exceptions while sending are swallowed, so they do not reach the caller.
	 */
	public static void trackEvent(String value, Context ctx) {
		String category = "";

		// Because && binds tighter than ||, the last test reads ScreenLoad with currentScreen not
		// 23. A screen load is therefore non-revenue everywhere except on screen 23, whose block
		// below does not list it either.
		if (value.equals("cancel_subscription") || value.equals("cancel_enquiry") ||
				value.equals("settings") || value.equals("open_data_last_data") ||
				value.equals("open_data_open_file") || value.equals("open_data_last_three") ||
				value.equals("saved_files_cancel_subscription") || value.equals("saved_files_cancel_enquiry") ||
				value.equals("saved_files_delete") || value.equals("ScreenLoad") && AppState.currentScreen != 23)
			category = "Non Revenue Generating";

		// These screen blocks only ever set the non-revenue category. An unlisted screen keeps
		// what the general list decided.
		if (AppState.currentScreen == 0)
		{
			if (value.equals("continue") || value.equals("horoscope_birth_details") || value.equals("horoscope_birth_details") ||
					value.equals("horoscope_kuja_dosha_analysis") || value.equals("horoscope_yogas") ||
					value.equals("horoscope_bhava_prediction") || value.equals("horoscope_dasa_prediction") ||
					value.equals("horoscope_remedies") || value.equals("horoscope_transit_predictions") ||
					value.equals("horoscope_favourable_periods") || value.equals("horoscope_ashtavarga_predictions"))
				category = "Non Revenue Generating";
		}

		else if (AppState.currentScreen == 1)
		{
			// Trace: on screen 1, rasi_current_datetime gets the non-revenue category and the
			// action Rashi_Select Current Date&Time. Its label is Rashi unless
			// SavedFilesActions.isSavedFilesEvent accepts the name.
			if (value.equals("rasi_current_datetime"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 6)
		{
			if (value.equals("set_arudam"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 23)
		{
			if (value.equals("continue"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 17)
		{
			if (value.equals("add_new_place") || value.equals("personal_data_save") ||
					value.equals("personal_data_continue"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 7)
		{
			if (value.equals("dasa_bhukti_cancel_subscription") || value.equals("dasa_bhukti_cancel_enquiry") ||
					value.equals("dasa_paryanthar_cancel_subscription") || value.equals("dasa_paryanthar_cancel_enquiry") ||
					value.equals("dasa_sukshma_cancel_subscription") || value.equals("dasa_sukshma_cancel_enquiry"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 15)
		{
			if (value.equals("yoga_description_cancel_subscription") || value.equals("yoga_description_cancel_enquiry"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 18)
		{
			if (value.equals("star_match_continue") || value.equals("star_match_try_another"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 19)
		{
			// Screen 19 covers the muhurtham settings, partner data and add/edit place events, so
			// their save, continue and cancel names are all listed here.
			if (value.equals("muhurtha_settings_cancel_subscription") || value.equals("muhurtha_settings_cancel_enquiry") ||
					value.equals("muhurtham_settings")	 || value.equals("muhurtha_settings_save") ||
					value.equals("muhurtha_partner_data_cancel_subscription") || value.equals("muhurtha_partner_data_cancel_enquiry") ||
					value.equals("muhurtha_partner_data_add_place") || value.equals("muhurtha_partner_data_continue") ||
					value.equals("muhurtham_submit") || value.equals("muhurtham_partner_data") || value.equals("settings") ||
					value.equals("add_edit_place_cancel_subscription") || value.equals("add_edit_place_cancel_enquiry") ||
					value.equals("add_edit_place_save_data"))
				category = "Non Revenue Generating";
		}
		else if (AppState.currentScreen == 20)
		{
			if (value.equals("settings_save") || value.equals("settings_backup") ||
					value.equals("settings_restore") || value.equals("settings_buying_list_cancel_subscription") ||
					value.equals("settings_buying_list_cancel_enquiry") ||
					value.equals("settings_send_support_request") || value.equals("settings_close_support_window") ||
					value.equals("settings_about_us") || value.equals("settings_terms_conditions") ||
					value.equals("settings_privacy_policy") || value.equals("settings_notifications"))
				category = "Non Revenue Generating";
		}

		// An empty category here means no list matched.
		if (category.equals("")) category = "Revenue Generating";

		String action = AstroCore.getEventAction(AppState.currentScreen, value);
		String label = "";


		// A ScreenLoad event is labelled Home on every screen, before the switch is consulted.
		if (value.equals("ScreenLoad")) label = "Home";
		else
		{
			// Screen numbers with no case below leave the label empty.
			switch (AppState.currentScreen) {
				case 0:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Horoscope_Saved Files" : "Horoscope";
					break;
				case 1:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Rashi_Saved Files" : "Rashi";
					break;
				case 2:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Amsaka_Saved Files" : "Amsaka";
					break;
				case 3:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Bhava_Saved Files" : "Bhava";
					break;
				case 4:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Spudam_Saved Files" : "Spudam";
					break;
				case 5:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Strength_Saved Files" : "Strength";
					break;
				case 6:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Prashna_Saved Files" : "Prashna";
					break;
				case 7:
					// Dasa events are labelled by sub-screen. Saved-files events are checked
					// first, then the Dasa Bhukti and Dasa Paryanthar purchase flows, and Sukshma
					// events fall through to the plain Dasa label.
					if (SavedFilesActions.isSavedFilesEvent(value))
						label = "Dasa_Saved Files";
					else if (value.equals("dasa_bhukti_subscribe_buy") || value.equals("dasa_bhukti_subscribe") || value.equals("dasa_bhukti_confirm_subscription") ||
							value.equals("dasa_bhukti_subscribe_30_days") || value.equals("dasa_bhukti_cancel_subscription") || value.equals("dasa_bhukti_buy_full_version") ||
							value.equals("dasa_bhukti_send_enquiry") || value.equals("dasa_bhukti_cancel_enquiry"))
						label = "Dasa_Dasa Bhukti";
					else if (value.equals("dasa_paryanthar_subscribe_buy") || value.equals("dasa_paryanthar_subscribe") || value.equals("dasa_paryanthar_confirm_subscription") ||
							value.equals("dasa_paryanthar_subscribe_30_days") || value.equals("dasa_paryanthar_cancel_subscription") || value.equals("dasa_paryanthar_buy_full_version") ||
							value.equals("dasa_paryanthar_send_enquiry") || value.equals("dasa_paryanthar_cancel_enquiry"))
						label = "Dasa_Dasa Paryanthar";
					else
						label = "Dasa";
					break;
				case 8:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Astro Time_Saved Files" : "Astro Time";
					break;
				case 9:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Astro Day_Saved Files" : "Astro Day";
					break;
				case 10:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Papa Points_Saved Files" : "Papa Points";
					break;
				case 11:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Bhava bala_Saved Files" : "Bhava bala";
					break;
				case 12:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Shad bala_Saved Files" : "Shad bala";
					break;
				case 13:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Ashtavarga_Saved Files" : "Ashtavarga";
					break;
				case 14:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Shodasa Varga_Saved Files" : "Shodasa Varga";
					break;
				case 15:
					// Yogas splits off the Yoga Description purchase flow the same way.
					if (SavedFilesActions.isSavedFilesEvent(value))
						label = "Yogas_Saved Files";
					else if (value.equals("yoga_description_subscribe_buy") || value.equals("yoga_description_subscribe") || value.equals("yoga_description_confirm_subscription") ||
							value.equals("yoga_description_subscribe_30_days") || value.equals("yoga_description_cancel_subscription") || value.equals("yoga_description_buy_full_version") ||
							value.equals("yoga_description_send_enquiry") || value.equals("yoga_description_cancel_enquiry"))
						label = "Yogas_Yoga Description";
					else
						label = "Yogas";
					break;
				case 16:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "SubLord_Saved Files" : "SubLord";
					break;
				case 17:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Personal Data_Saved Files" : "Personal Data";
					break;
				case 18:
					// Star Match has no saved-files label.
					label = "Star Match";
					break;
				case 19:
					// Screen 19 labels have no saved-files check. settings is labelled Muhurtham
					// Partner Data here, matching the action getEventAction gives it.
					if (value.equals("muhurtha_settings_subscribe_buy") || value.equals("muhurtha_settings_subscribe") || value.equals("muhurtha_settings_confirm_subscription") ||
							value.equals("muhurtha_settings_subscribe_30_days") || value.equals("muhurtha_settings_cancel_subscription") || value.equals("muhurtha_settings_buy_full_version") ||
							value.equals("muhurtha_settings_send_enquiry") || value.equals("muhurtha_settings_cancel_enquiry") || value.equals("muhurtha_settings_save"))
						label = "Muhurtha Settings";
					else if (value.equals("muhurtha_partner_data_subscribe_buy") || value.equals("muhurtha_partner_data_subscribe") || value.equals("muhurtha_partner_data_confirm_subscription") ||
							value.equals("muhurtha_partner_data_subscribe_30_days") || value.equals("muhurtha_partner_data_cancel_subscription") || value.equals("muhurtha_partner_data_buy_full_version") ||
							value.equals("muhurtha_partner_data_send_enquiry") || value.equals("muhurtha_partner_data_cancel_enquiry") || value.equals("muhurtha_partner_data_add_place") ||
							value.equals("muhurtha_partner_data_continue") || value.equals("settings"))
						label = "Muhurtham Partner Data";
					else if (value.equals("add_edit_place_subscribe_buy") || value.equals("add_edit_place_subscribe") || value.equals("add_edit_place_confirm_subscription") ||
							value.equals("add_edit_place_subscribe_30_days") || value.equals("add_edit_place_cancel_subscription") || value.equals("add_edit_place_buy_full_version") ||
							value.equals("add_edit_place_send_enquiry") || value.equals("add_edit_place_cancel_enquiry") || value.equals("add_edit_place_save_data"))
						label = "Add/Edit Place";
					else
						label = "Muhurtham";
					break;
				case 20:
					// Settings splits off only the Buying List purchase flow.
					if (value.equals("settings_buying_list_subscribe_buy") || value.equals("settings_buying_list_subscribe") || value.equals("settings_buying_list_confirm_subscription") ||
							value.equals("settings_buying_list_subscribe_30_days") || value.equals("settings_buying_list_cancel_subscription") || value.equals("settings_buying_list_buy_full_version") ||
							value.equals("settings_buying_list_send_enquiry") || value.equals("settings_buying_list_cancel_enquiry"))
						label = "Buying List";
					else
						label = "Settings";
					break;
				case 21:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Bhava bala_Saved Files" : "Help";
					break;
				case 22:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Bhava bala_Saved Files" : "About";
					break;
				case 23:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Bhava bala_Saved Files" : "Buy Report";
					break;
				case 100:
					label = (SavedFilesActions.isSavedFilesEvent(value)) ? "Home_Saved Files" : "Home";
					break;
			}
		}

		try
		{
			// The tracker hit sets category (&ec), action (&ea), label (&el) and a value (&ev) of
			// 0 by their parameter keys.
			com.google.android.gms.analytics.Tracker t = SCMEProApplication.getTracker(TrackerName.APP_TRACKER, ctx);
			com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
			eventBuilder.set("&ec", category);
			eventBuilder.set("&ea", action);
			eventBuilder.set("&el", label);
			eventBuilder.set ("&ev", Long.toString(0));
			t.send(eventBuilder.build());

			// The same three strings are logged as a select_content event, with the action as
			// item_name, the category as item_category and the label as item_id.
			Bundle params = new Bundle();
			params.putString("item_name", action);
			params.putString("item_category", category);
			params.putString("item_id", label);
			params.putString("value", "0");
			AvActivity.analytics.logEvent("select_content", params);


		}catch(Exception e)
		{}
	}
	/**
	 * Maps a screen number and an event name to an action string of the form Section_Action. The
	 * tests in each case are separate if statements rather than else-if, but the names within a
	 * case are distinct, so at most one of them assigns. An unknown screen or an unlisted name
	 * returns an empty string.
	 */
	private static String getEventAction(int screen, String value)
	{
		String action = "";

		switch (screen)
		{
			// Horoscope adds its report sections and full-report purchases to the shared set of
			// purchase, settings, open-data and saved-files names.
			case 0:
			{
				// The ScreenLoad action of each case begins with Home_, the same section as the
				// Home label trackEvent gives to screen loads.
				if (value.equals("ScreenLoad")) action = "Home_View or Check Horoscope";
				if (value.equals("subscribe_buy")) action = "Horoscope_Buy or Subscribe";
				if (value.equals("subscribe")) action = "Horoscope_Subscribe";
				if (value.equals("confirm_subscription")) action = "Horoscope_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Horoscope_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Horoscope_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Horoscope_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Horoscope_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Horoscope_Cancel Enquiry";
				if (value.equals("settings")) action = "Horoscope_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Horoscope_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Horoscope_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Horoscope_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Horoscope_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Horoscope_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Horoscope_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Horoscope_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Horoscope_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Horoscope_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Horoscope_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Horoscope_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Horoscope_Saved Files_Delete Saved File";
				if (value.equals("continue")) action = "Horoscope_Continue to Data Processing";
				if (value.equals("horoscope_birth_details")) action = "Horoscope_View Birth Details";
				if (value.equals("horoscope_kuja_dosha_analysis")) action = "Horoscope_View Kuja or Manglik Dosha Analysis";
				if (value.equals("horoscope_yogas")) action = "Horoscope_View Yogas (Planet combinations)";
				if (value.equals("horoscope_bhava_prediction")) action = "Horoscope_View Bhava Prediction";
				if (value.equals("horoscope_dasa_prediction")) action = "Horoscope_View Dasa Prediction";
				if (value.equals("horoscope_remedies")) action = "Horoscope_View Remedies";
				if (value.equals("horoscope_transit_predictions")) action = "Horoscope_View Transit Predictions";
				if (value.equals("horoscope_favourable_periods")) action = "Horoscope_View Favorable Periods";
				if (value.equals("horoscope_ashtavarga_predictions")) action = "Horoscope_View AshtakaVarga Predictions";
				if (value.equals("buy_full_report")) action = "Horoscope_Buy Full Report";
				if (value.equals("buy_full_report_confirm")) action = "Horoscope_Buy Full Report worth Rs 59.47";
				if (value.equals("order_detailed_report")) action = "Horoscope_Order for Detailed Horoscope";
				break;
			}

			case 1:
			{
				if (value.equals("ScreenLoad")) action = "Home_View or Check Rashi";
				if (value.equals("subscribe_buy")) action = "Rashi_Buy or Subscribe";
				if (value.equals("subscribe")) action = "Rashi_Subscribe";
				if (value.equals("confirm_subscription")) action = "Rashi_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Rashi_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Rashi_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Rashi_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Rashi_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Rashi_Cancel Enquiry";
				if (value.equals("settings")) action = "Rashi_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Rashi_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Rashi_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Rashi_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Rashi_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Rashi_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Rashi_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Rashi_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Rashi_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Rashi_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Rashi_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Rashi_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Rashi_Saved Files_Delete Saved File";
				if (value.equals("rasi_current_datetime")) action = "Rashi_Select Current Date&Time";
				break;
			}

			// Screen 2 is logged under Amsaka, but its screen-load action names Navamsa.
			case 2:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Navamsa";
				if (value.equals("subscribe_buy")) action = "Amsaka_Buy or Subscribe";
				if (value.equals("subscribe")) action = "Amsaka_Subscribe";
				if (value.equals("confirm_subscription")) action = "Amsaka_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Amsaka_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Amsaka_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Amsaka_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Amsaka_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Amsaka_Cancel Enquiry";
				if (value.equals("settings")) action = "Amsaka_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Amsaka_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Amsaka_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Amsaka_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Amsaka_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Amsaka_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Amsaka_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Amsaka_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Amsaka_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Amsaka_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Amsaka_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Amsaka_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Amsaka_Saved Files_Delete Saved File";
				break;
			}

			case 3:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Bhava";
				if (value.equals("subscribe_buy")) action = "Bhava_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Bhava_Subscribe";
				if (value.equals("confirm_subscription")) action = "Bhava_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Bhava_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Bhava_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Bhava_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Bhava_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Bhava_Cancel Enquiry";
				if (value.equals("settings")) action = "Bhava_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Bhava_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Bhava_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Bhava_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Bhava_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Bhava_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Bhava_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Bhava_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Bhava_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Bhava_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Bhava_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Bhava_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Bhava_Saved Files_Delete Saved File";
				break;
			}

			case 4:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Spudam";
				if (value.equals("subscribe_buy")) action = "Spudam_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Spudam_Subscribe";
				if (value.equals("confirm_subscription")) action = "Spudam_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Spudam_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Spudam_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Spudam_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Spudam_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Spudam_Cancel Enquiry";
				if (value.equals("settings")) action = "Spudam_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Spudam_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Spudam_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Spudam_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Spudam_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Spudam_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Spudam_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Spudam_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Spudam_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Spudam_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Spudam_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Spudam_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Spudam_Saved Files_Delete Saved File";
				break;
			}

			case 5:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Strength";
				if (value.equals("subscribe_buy")) action = "Strength_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Strength_Subscribe";
				if (value.equals("confirm_subscription")) action = "Strength_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Strength_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Strength_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Strength_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Strength_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Strength_Cancel Enquiry";
				if (value.equals("settings")) action = "Strength_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Strength_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Strength_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Strength_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Strength_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Strength_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Strength_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Strength_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Strength_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Strength_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Strength_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Strength_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Strength_Saved Files_Delete Saved File";
				break;
			}

			case 6:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Prashna";
				if (value.equals("subscribe_buy")) action = "Prashna_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Prashna_Subscribe";
				if (value.equals("confirm_subscription")) action = "Prashna_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Prashna_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Prashna_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Prashna_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Prashna_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Prashna_Cancel Enquiry";
				if (value.equals("settings")) action = "Prashna_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Prashna_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Prashna_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Prashna_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Prashna_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Prashna_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Prashna_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Prashna_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Prashna_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Prashna_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Prashna_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Prashna_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Prashna_Saved Files_Delete Saved File";
				if (value.equals("set_arudam")) action = "Prashna_Set Arudam";
				break;
			}

			// Dasa has three purchase sub-flows, Bhukti, Paryanthar and Sukshma, each with the
			// full set of eight purchase and enquiry names.
			case 7:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Dasa";
				if (value.equals("subscribe_buy")) action = "Dasa_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Dasa_Subscribe";
				if (value.equals("confirm_subscription")) action = "Dasa_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Dasa_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Dasa_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Dasa_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Dasa_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Dasa_Cancel Enquiry";
				if (value.equals("settings")) action = "Dasa_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Dasa_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Dasa_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Dasa_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Dasa_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Dasa_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Dasa_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Dasa_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Dasa_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Dasa_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Dasa_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Dasa_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Dasa_Saved Files_Delete Saved File";
				if (value.equals("dasa_bhukti_subscribe_buy")) action = "Dasa_Dasa Bhukti_Buy Subscription or Software";
				if (value.equals("dasa_bhukti_subscribe")) action = "Dasa_Dasa Bhukti_Subscribe";
				if (value.equals("dasa_bhukti_confirm_subscription")) action = "Dasa_Dasa Bhukti_Confirm Subscription";
				if (value.equals("dasa_bhukti_subscribe_30_days")) action = "Dasa_Dasa Bhukti_Subscribe for 30 days";
				if (value.equals("dasa_bhukti_cancel_subscription")) action = "Dasa_Dasa Bhukti_Cancel Subscription";
				if (value.equals("dasa_bhukti_buy_full_version")) action = "Dasa_Dasa Bhukti_Buy Full Version";
				if (value.equals("dasa_bhukti_send_enquiry")) action = "Dasa_Dasa Bhukti_Send Enquiry";
				if (value.equals("dasa_bhukti_cancel_enquiry")) action = "Dasa_Dasa Bhukti_Cancel Enquiry";
				if (value.equals("dasa_paryanthar_subscribe_buy")) action = "Dasa_Dasa Paryanthar_Buy Subscription or Software";
				if (value.equals("dasa_paryanthar_subscribe")) action = "Dasa_Dasa Paryanthar_Subscribe";
				if (value.equals("dasa_paryanthar_confirm_subscription")) action = "Dasa_Dasa Paryanthar_Confirm Subscription";
				if (value.equals("dasa_paryanthar_subscribe_30_days")) action = "Dasa_Dasa Paryanthar_Subscribe for 30 days";
				if (value.equals("dasa_paryanthar_cancel_subscription")) action = "Dasa_Dasa Paryanthar_Cancel Subscription";
				if (value.equals("dasa_paryanthar_buy_full_version")) action = "Dasa_Dasa Paryanthar_Buy Full Version";
				if (value.equals("dasa_paryanthar_send_enquiry")) action = "Dasa_Dasa Paryanthar_Send Enquiry";
				if (value.equals("dasa_paryanthar_cancel_enquiry")) action = "Dasa_Dasa Paryanthar_Cancel Enquiry";
				if (value.equals("dasa_sukshma_subscribe_buy")) action = "Dasa_Dasa Sukshma_Buy Subscription or Software";
				if (value.equals("dasa_sukshma_subscribe")) action = "Dasa_Dasa Sukshma_Subscribe";
				if (value.equals("dasa_sukshma_confirm_subscription")) action = "Dasa_Dasa Sukshma_Confirm Subscription";
				if (value.equals("dasa_sukshma_subscribe_30_days")) action = "Dasa_Dasa Sukshma_Subscribe for 30 days";
				if (value.equals("dasa_sukshma_cancel_subscription")) action = "Dasa_Dasa Sukshma_Cancel Subscription";
				if (value.equals("dasa_sukshma_buy_full_version")) action = "Dasa_Dasa Sukshma_Buy Full Version";
				if (value.equals("dasa_sukshma_send_enquiry")) action = "Dasa_Dasa Sukshma_Send Enquiry";
				if (value.equals("dasa_sukshma_cancel_enquiry")) action = "Dasa_Dasa Sukshma_Cancel Enquiry";
				break;
			}

			case 8:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Astro Time";
				if (value.equals("subscribe_buy")) action = "Astro Time_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Astro Time_Subscribe";
				if (value.equals("confirm_subscription")) action = "Astro Time_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Astro Time_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Astro Time_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Astro Time_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Astro Time_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Astro Time_Cancel Enquiry";
				if (value.equals("settings")) action = "Astro Time_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Astro Time_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Astro Time_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Astro Time_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Astro Time_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Astro Time_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Astro Time_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Astro Time_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Astro Time_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Astro Time_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Astro Time_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Astro Time_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Astro Time_Saved Files_Delete Saved File";
				break;
			}

			case 9:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Astro Day";
				if (value.equals("subscribe_buy")) action = "Astro Day_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Astro Day_Subscribe";
				if (value.equals("confirm_subscription")) action = "Astro Day_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Astro Day_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Astro Day_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Astro Day_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Astro Day_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Astro Day_Cancel Enquiry";
				if (value.equals("settings")) action = "Astro Day_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Astro Day_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Astro Day_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Astro Day_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Astro Day_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Astro Day_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Astro Day_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Astro Day_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Astro Day_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Astro Day_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Astro Day_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Astro Day_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Astro Day_Saved Files_Delete Saved File";
				break;
			}

			case 10:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Papa Points";
				if (value.equals("subscribe_buy")) action = "Papa Points_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Papa Points_Subscribe";
				if (value.equals("confirm_subscription")) action = "Papa Points_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Papa Points_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Papa Points_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Papa Points_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Papa Points_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Papa Points_Cancel Enquiry";
				if (value.equals("settings")) action = "Papa Points_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Papa Points_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Papa Points_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Papa Points_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Papa Points_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Papa Points_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Papa Points_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Papa Points_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Papa Points_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Papa Points_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Papa Points_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Papa Points_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Papa Points_Saved Files_Delete Saved File";
				break;
			}

			case 11:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Bhava Bala";
				if (value.equals("subscribe_buy")) action = "Bhava bala_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Bhava bala_Subscribe";
				if (value.equals("confirm_subscription")) action = "Bhava bala_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Bhava bala_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Bhava bala_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Bhava bala_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Bhava bala_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Bhava bala_Cancel Enquiry";
				if (value.equals("settings")) action = "Bhava bala_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Bhava bala_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Bhava bala_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Bhava bala_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Bhava bala_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Bhava bala_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Bhava bala_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Bhava bala_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Bhava bala_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Bhava bala_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Bhava bala_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Bhava bala_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Bhava bala_Saved Files_Delete Saved File";
				break;
			}

			case 12:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Shad bala";
				if (value.equals("subscribe_buy")) action = "Shad bala_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Shad bala_Subscribe";
				if (value.equals("confirm_subscription")) action = "Shad bala_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Shad bala_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Shad bala_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Shad bala_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Shad bala_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Shad bala_Cancel Enquiry";
				if (value.equals("settings")) action = "Shad bala_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Shad bala_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Shad bala_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Shad bala_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Shad bala_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Shad bala_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Shad bala_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Shad bala_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Shad bala_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Shad bala_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Shad bala_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Shad bala_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Shad bala_Saved Files_Delete Saved File";
				break;
			}

			case 13:
			{
				if (value.equals("ScreenLoad")) action = "Home_View A Varga";
				if (value.equals("subscribe_buy")) action = "Ashtavarga_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Ashtavarga_Subscribe";
				if (value.equals("confirm_subscription")) action = "Ashtavarga_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Ashtavarga_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Ashtavarga_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Ashtavarga_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Ashtavarga_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Ashtavarga_Cancel Enquiry";
				if (value.equals("settings")) action = "Ashtavarga_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Ashtavarga_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Ashtavarga_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Ashtavarga_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Ashtavarga_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Ashtavarga_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Ashtavarga_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Ashtavarga_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Ashtavarga_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Ashtavarga_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Ashtavarga_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Ashtavarga_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Ashtavarga_Saved Files_Delete Saved File";
				break;
			}

			case 14:
			{
				if (value.equals("ScreenLoad")) action = "Home_View S Varga";
				if (value.equals("subscribe_buy")) action = "Shodasa Varga_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Shodasa Varga_Subscribe";
				if (value.equals("confirm_subscription")) action = "Shodasa Varga_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Shodasa Varga_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Shodasa Varga_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Shodasa Varga_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Shodasa Varga_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Shodasa Varga_Cancel Enquiry";
				if (value.equals("settings")) action = "Shodasa Varga_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Shodasa Varga_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Shodasa Varga_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Shodasa Varga_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Shodasa Varga_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Shodasa Varga_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Shodasa Varga_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Shodasa Varga_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Shodasa Varga_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Shodasa Varga_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Shodasa Varga_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Shodasa Varga_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Shodasa Varga_Saved Files_Delete Saved File";
				break;
			}

			// Yogas adds the Yoga Description purchase flow.
			case 15:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Yogas";
				if (value.equals("subscribe_buy")) action = "Yogas_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Yogas_Subscribe";
				if (value.equals("confirm_subscription")) action = "Yogas_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Yogas_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Yogas_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Yogas_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Yogas_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Yogas_Cancel Enquiry";
				if (value.equals("settings")) action = "Yogas_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Yogas_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Yogas_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Yogas_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Yogas_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Yogas_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Yogas_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Yogas_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Yogas_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Yogas_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Yogas_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Yogas_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Yogas_Saved Files_Delete Saved File";
				if (value.equals("yoga_description_subscribe_buy")) action = "Yogas_Yoga Description_Buy Subscription or Software";
				if (value.equals("yoga_description_subscribe")) action = "Yogas_Yoga Description_Subscribe";
				if (value.equals("yoga_description_confirm_subscription")) action = "Yogas_Yoga Description_Confirm Subscription";
				if (value.equals("yoga_description_cancel_subscription")) action = "Yogas_Yoga Description_Cancel Subscription";
				if (value.equals("yoga_description_subscribe_30_days")) action = "Yogas_Yoga Description_Subscribe for 30 days";
				if (value.equals("yoga_description_buy_full_version")) action = "Yogas_Yoga Description_Buy Full Version";
				if (value.equals("yoga_description_send_enquiry")) action = "Yogas_Yoga Description_Send Enquiry";
				if (value.equals("yoga_description_cancel_enquiry")) action = "Yogas_Yoga Description_Cancel Enquiry";
				break;
			}

			case 16:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Sub Lord";
				if (value.equals("subscribe_buy")) action = "SubLord_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "SubLord_Subscribe";
				if (value.equals("confirm_subscription")) action = "SubLord_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "SubLord_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "SubLord_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "SubLord_Buy Full Version";
				if (value.equals("send_enquiry")) action = "SubLord_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "SubLord_Cancel Enquiry";
				if (value.equals("settings")) action = "SubLord_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "SubLord_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "SubLord_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "SubLord_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "SubLord_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "SubLord_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "SubLord_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "SubLord_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "SubLord_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "SubLord_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "SubLord_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "SubLord_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "SubLord_Saved Files_Delete Saved File";
				break;
			}

			// Personal Data adds place entry, save and continue.
			case 17:
			{
				if (value.equals("ScreenLoad")) action = "Home_Data Entry";
				if (value.equals("subscribe_buy")) action = "Personal Data_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Personal Data_Subscribe";
				if (value.equals("confirm_subscription")) action = "Personal Data_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Personal Data_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Personal Data_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Personal Data_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Personal Data_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Personal Data_Cancel Enquiry";
				if (value.equals("settings")) action = "Personal Data_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Personal Data_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Personal Data_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Personal Data_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Personal Data_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Personal Data_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Personal Data_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Personal Data_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Personal Data_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Personal Data_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Personal Data_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Personal Data_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Personal Data_Saved Files_Delete Saved File";
				if (value.equals("add_new_place")) action = "Personal Data_Add New place to the Data Base";
				if (value.equals("personal_data_save")) action = "Personal Data_Save Data";
				if (value.equals("personal_data_continue")) action = "Personal Data_Continue to Data Processing";
				break;
			}

			// Star Match has no settings, open-data or saved-files names, so those return an empty
			// action here.
			case 18:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Star Match";
				if (value.equals("subscribe_buy")) action = "Star Match_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Star Match_Subscribe";
				if (value.equals("confirm_subscription")) action = "Star Match_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Star Match_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Star Match_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Star Match_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Star Match_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Star Match_Cancel Enquiry";
				if (value.equals("star_match_continue")) action = "Star Match_Continue to Data Processing";
				if (value.equals("star_match_try_another")) action = "Star Match_Try Another Star Match";
				break;
			}

			// Muhurtham merges its settings, partner data and add/edit place flows. Its
			// saved-files actions begin with Saved Files_ instead of the screen name, it has no
			// saved_files_delete, and settings maps to the partner data section.
			case 19:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Muhurtham";
				if (value.equals("subscribe_buy")) action = "Muhurtham_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Muhurtham_Subscribe";
				if (value.equals("confirm_subscription")) action = "Muhurtham_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Muhurtham_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Muhurtham_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Muhurtham_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Muhurtham_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Muhurtham_Cancel Enquiry";
				if (value.equals("muhurtham_settings")) action = "Muhurtha Settings_View or Change Settings";
				if (value.equals("muhurtham_submit")) action = "Muhurtham_Continue to Data Processing";
				if (value.equals("muhurtha_settings_subscribe_buy")) action = "Muhurtha Settings_Buy Subscription or Software";
				if (value.equals("muhurtha_settings_subscribe")) action = "Muhurtha Settings_Subscribe";
				if (value.equals("muhurtha_settings_confirm_subscription")) action = "Muhurtha Settings_Confirm Subscription";
				if (value.equals("muhurtha_settings_cancel_subscription")) action = "Muhurtha Settings_Cancel Subscription";
				if (value.equals("muhurtha_settings_subscribe_30_days")) action = "Muhurtha Settings_Subscribe for 30 days";
				if (value.equals("muhurtha_settings_buy_full_version")) action = "Muhurtha Settings_Buy Full Version";
				if (value.equals("muhurtha_settings_send_enquiry")) action = "Muhurtha Settings_Send Enquiry";
				if (value.equals("muhurtha_settings_cancel_enquiry")) action = "Muhurtha Settings_Cancel Enquiry";
				if (value.equals("muhurtha_settings_save")) action = "Muhurtha Settings_Save Muhurtha Settings";
				if (value.equals("muhurtham_partner_data")) action = "Muhurtham_Enter Partner Data";
				if (value.equals("muhurtha_partner_data_subscribe_buy")) action = "Muhurtham Partner Data_Buy or Subscribe";
				if (value.equals("muhurtha_partner_data_subscribe")) action = "Muhurtham Partner Data_Subscribe";
				if (value.equals("muhurtha_partner_data_confirm_subscription")) action = "Muhurtham Partner Data_Confirm Subscription";
				if (value.equals("muhurtha_partner_data_cancel_subscription")) action = "Muhurtham Partner Data_Cancel Subscription";
				if (value.equals("muhurtha_partner_data_subscribe_30_days")) action = "Muhurtham Partner Data_Subscribe for 30 days";
				if (value.equals("muhurtha_partner_data_buy_full_version")) action = "Muhurtham Partner Data_Buy Full Version";
				if (value.equals("muhurtha_partner_data_send_enquiry")) action = "Muhurtham Partner Data_Send Enquiry";
				if (value.equals("muhurtha_partner_data_cancel_enquiry")) action = "Muhurtham Partner Data_Cancel Enquiry";
				if (value.equals("muhurtha_partner_data_add_place")) action = "Muhurtham Partner Data_Add New place to the Data Base";
				if (value.equals("muhurtha_partner_data_continue")) action = "Muhurtham Partner Data_Continue to Data Processing";
				if (value.equals("settings")) action = "Muhurtham Partner Data_View or Change Settings";
				if (value.equals("saved_files_subscribe_buy")) action = "Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Saved Files_Cancel Enquiry";
				if (value.equals("add_edit_place_subscribe_buy")) action = "Add/Edit Place_Buy or Subscribe";
				if (value.equals("add_edit_place_subscribe")) action = "Add/Edit Place_Subscribe";
				if (value.equals("add_edit_place_confirm_subscription")) action = "Add/Edit Place_Confirm Subscription";
				if (value.equals("add_edit_place_subscribe_30_days")) action = "Add/Edit Place_Subscribe for 30 days";
				if (value.equals("add_edit_place_cancel_subscription")) action = "Add/Edit Place_Cancel Subscription";
				if (value.equals("add_edit_place_buy_full_version")) action = "Add/Edit Place_Buy Full Version";
				if (value.equals("add_edit_place_send_enquiry")) action = "Add/Edit Place_Send Enquiry";
				if (value.equals("add_edit_place_cancel_enquiry")) action = "Add/Edit Place_Cancel Enquiry";
				if (value.equals("add_edit_place_save_data")) action = "Add/Edit Place_Save Data";
				break;
			}

			// Settings has no open-data or saved-files names. Its about, terms and privacy names
			// are logged as closing those windows.
			case 20:
			{
				if (value.equals("ScreenLoad")) action = "Home_View or Change Settings";
				if (value.equals("subscribe_buy")) action = "Settings_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Settings_Subscribe";
				if (value.equals("confirm_subscription")) action = "Settings_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Settings_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Settings_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Settings_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Settings_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Settings_Cancel Enquiry";
				if (value.equals("settings_save")) action = "Settings_Save Settings";
				if (value.equals("settings_backup")) action = "Settings_Backup Data";
				if (value.equals("settings_restore")) action = "Settings_Restore Data";
				if (value.equals("settings_buying_list_subscribe_buy")) action = "Buying List_Buy Subscription or Software";
				if (value.equals("settings_buying_list_subscribe")) action = "Buying List_Subscribe";
				if (value.equals("settings_buying_list_confirm_subscription")) action = "Buying List_Confirm Subscription";
				if (value.equals("settings_buying_list_cancel_subscription")) action = "Buying List_Cancel Subscription";
				if (value.equals("settings_buying_list_subscribe_30_days")) action = "Buying List_Subscribe for 30 days";
				if (value.equals("settings_buying_list_buy_full_version")) action = "Buying List_Buy Full Version";
				if (value.equals("settings_buying_list_send_enquiry")) action = "Buying List_Send Enquiry";
				if (value.equals("settings_buying_list_cancel_enquiry")) action = "Buying List_Cancel Enquiry";
				if (value.equals("settings_send_support_request")) action = "Settings_Send Support Request";
				if (value.equals("settings_close_support_window")) action = "Settings_Close Support Window";
				if (value.equals("settings_about_us")) action = "Settings_Close About Us Window";
				if (value.equals("settings_terms_conditions")) action = "Settings_Close Terms & Conditions";
				if (value.equals("settings_privacy_policy")) action = "Settings_Close Privacy Policy";
				if (value.equals("settings_notifications")) action = "Settings_Enable or Disable Notifications";
				if (value.equals("settings_website")) action = "Settings_Launch Contoso Website";
				break;
			}

			// Help and About list only the screen load and the eight purchase and enquiry names.
			case 21:
			{
				if (value.equals("ScreenLoad")) action = "Home_View Help";
				if (value.equals("subscribe_buy")) action = "Help_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Help_Subscribe";
				if (value.equals("confirm_subscription")) action = "Help_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Help_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Help_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Help_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Help_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Help_Cancel Enquiry";
				break;
			}

			case 22:
			{
				if (value.equals("ScreenLoad")) action = "Home_View About";
				if (value.equals("subscribe_buy")) action = "About_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "About_Subscribe";
				if (value.equals("confirm_subscription")) action = "About_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "About_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "About_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "About_Buy Full Version";
				if (value.equals("send_enquiry")) action = "About_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "About_Cancel Enquiry";
				break;
			}

			// Buy Report adds continue and buy_full_report.
			case 23:
			{
				if (value.equals("ScreenLoad")) action = "Home_Buy Report";
				if (value.equals("subscribe_buy")) action = "Buy Report_Buy Subscription or Software";
				if (value.equals("subscribe")) action = "Buy Report_Subscribe";
				if (value.equals("confirm_subscription")) action = "Buy Report_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Buy Report_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Buy Report_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Buy Report_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Buy Report_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Buy Report_Cancel Enquiry";
				if (value.equals("continue")) action = "Buy Report_Continue to Data Processing";
				if (value.equals("buy_full_report")) action = "Buy Report_Buy Full Report";
				break;
			}

			// Home has no ScreenLoad entry. A screen load on screen 100 therefore sends an empty
			// action with the Home label.
			case 100:
			{
				if (value.equals("subscribe_buy")) action = "Home_Buy or Subscribe";
				if (value.equals("subscribe")) action = "Home_Subscribe";
				if (value.equals("confirm_subscription")) action = "Home_Confirm Subscription";
				if (value.equals("cancel_subscription")) action = "Home_Cancel Subscription";
				if (value.equals("subscribe_30_days")) action = "Home_Subscribe for 30 days";
				if (value.equals("buy_full_version")) action = "Home_Buy Full Version";
				if (value.equals("send_enquiry")) action = "Home_Send Enquiry";
				if (value.equals("cancel_enquiry")) action = "Home_Cancel Enquiry";
				if (value.equals("settings")) action = "Home_View or Change Settings";
				if (value.equals("open_data_last_data")) action = "Home_Load Last Entered Data for Processing";
				if (value.equals("open_data_last_three")) action = "Home_Load Last Saved File for Processing";
				if (value.equals("open_data_open_file")) action = "Home_Open Saved File";
				if (value.equals("saved_files_subscribe_buy")) action = "Home_Saved Files_Buy or Subscribe";
				if (value.equals("saved_files_subscribe")) action = "Home_Saved Files_Subscribe";
				if (value.equals("saved_files_confirm_subscription")) action = "Home_Saved Files_Confirm Subscription";
				if (value.equals("saved_files_subscribe_30_days")) action = "Home_Saved Files_Subscribe for 30 days";
				if (value.equals("saved_files_cancel_subscription")) action = "Home_Saved Files_Cancel Subscription";
				if (value.equals("saved_files_buy_full_version")) action = "Home_Saved Files_Buy Full Version";
				if (value.equals("saved_files_send_enquiry")) action = "Home_Saved Files_Send Enquiry";
				if (value.equals("saved_files_cancel_enquiry")) action = "Home_Saved Files_Cancel Enquiry";
				if (value.equals("saved_files_delete")) action = "Home_Saved Files_Delete Saved File";
				break;
			}
		}

		// Empty when nothing matched.
		return action;
	}
	/**
	 * Returns the name of the last device account whose name matches Patterns.EMAIL_ADDRESS.
	 * Returns an empty string when none matches or when apiLevel is not above ECLAIR_MR1. Accounts
	 * are scanned in the order AccountManager returns them, and a later match replaces an earlier
	 * one.
	 */
	@SuppressLint("NewApi")
	public static String getAccountEmail(Context ctx) {
		String emailID = "";

		if (apiLevel > Build.VERSION_CODES.ECLAIR_MR1) {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager manager = AccountManager.get(ctx);
			Account[] accounts = manager.getAccounts();
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					emailID = account.name;
				}
			}
		}
		return emailID;
	}
}
