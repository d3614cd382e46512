/*
 * Lists places whose names start with the search text passed in the starting intent. Matches come
 * from a bundled class-path resource and from a file in the app's private UserPlace directory, and
 * the first letter of the text picks the file in each. Built-in matches are shown first as plain
 * rows, then user matches, each with an Edit button, followed by an Add Place button; with no
 * matches a message and an Add Place button are shown instead. Tapping a row loads that place's
 * time zone, longitude and latitude into AppState and finishes with RESULT_OK. addPlace and
 * editPlace open PlaceModifyActivity for a result, and when it returns the list is rebuilt, using
 * the place name it sends back if it sends one.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import av.engine.model.AstroMath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PlaceSearchActivity extends AvActivity implements OnClickListener {

	/**
	 * Raw lists of the name text of matching lines; each buildPlaceList call clears and refills
	 * them.
	 */
	private ArrayList builtinPlaces = new ArrayList();
	private ArrayList userPlaces = new ArrayList();

	/**
	 * Pixel sizes read from dimension resources in onCreate and used while building rows.
	 */
	private int editButtonWidth;
	private int searchFieldHeight;

	private String selectedPlace;
	/**
	 * Shared by buildPlaceList and loadPlaceDetails for the bundled resource; each call opens and
	 * closes its own reader.
	 */
	private InputStreamReader placeReader;

	private ScrollView scrollView;
	private TextView placeView;
	private TitleBar titleBar;
	private int titleBarHeight;

	/**
	 * Not assigned in this file, so it keeps its default of 0; onActivityResult compares incoming
	 * results against it.
	 */
	int requestCode;
	/**
	 * Starts as the intent's search text and is replaced by the name the editor sends back.
	 */
	String placeName;

	// Opens the place editor to add the searched place.
	static void addPlace(PlaceSearchActivity activity) {
		// The search text is passed on as the editor's place name, and no "Edit" extra is added,
		// so the editor opens in add mode.
		Intent intent = new Intent(activity, PlaceModifyActivity.class);
		AppState.placeName = activity.placeName;
		activity.startActivityForResult(intent, activity.requestCode);
	}

	// Opens the place editor in edit mode for the given user place.
	static void editPlace(PlaceSearchActivity activity, String place) {
		// AppState.timeZone, longitude and latitude are filled before the editor starts, because the editor reads them
		// in onCreate.
		activity.loadPlaceDetails(place);
		AppState.placeName = place;
		Intent intent = new Intent(activity, PlaceModifyActivity.class);
		// The extra "Edit" set to 1 opens the editor in edit mode.
		intent.putExtra("Edit", 1);
		activity.startActivityForResult(intent, activity.requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarHeight = getResources().getDimensionPixelOffset(
				R.dimen.titleBarHeight);
		editButtonWidth = getResources().getDimensionPixelOffset(
				R.dimen.placeEditButtonWidth);
		searchFieldHeight = getResources().getDimensionPixelOffset(
				R.dimen.placeSearchFieldHeight);

		Intent intent = getIntent();
		// When the extra is missing this is null; buildPlaceList then throws at toUpperCase, the
		// catch there swallows it, and the no-match layout is shown.
		placeName = intent
				.getStringExtra("com.galnoto.astrologytools.clickastro.PLACENAME");

		buildPlaceList();

	}

	private void buildPlaceList() {

		// Any exception while reading, such as empty search text, a missing resource or a line
		// with no comma, is swallowed, and whatever matches were gathered so far are shown.
		try {
			String inpText = placeName;
			builtinPlaces.clear();
			userPlaces.clear();

			inpText = inpText.toUpperCase();

			// Only the first letter picks the file, so the search "ban" reads "/av/RC/Place/B.dat"
			// from the class path.
			String strLetter = inpText.substring(0, 1);
			String fileName = "/av/RC/Place/" + strLetter + ".dat";
			placeReader = new InputStreamReader(getClass()
					.getResourceAsStream(fileName));

			while (true) {
				String line = AstroMath.readLine(placeReader);
				if (line == null)
					break;
				// Keeps only the text before the first comma, which is the place name;
				// loadPlaceDetails reads the fields after it later.
				line = line.substring(0, line.indexOf(","));

				// Index 0 means a prefix match on the trimmed, uppercased name, so "BAN" matches
				// "Bangalore" but not "Durban"; the untrimmed name is stored and onClick trims it.
				if (line.trim().toUpperCase().indexOf(inpText) == 0) {
					builtinPlaces.add(line);
				}
			}
			try {
				placeReader.close();
			} catch (IOException e) {
			}

			// A missing user file is caught here and just leaves userPlaces empty; any other error
			// reaches the outer catch.
			try {
				// getDir creates the private directory when it does not exist.
				File placesDir = getDir("UserPlace", MODE_PRIVATE);
				File placeFile = new File(placesDir, strLetter + ".dat");
				InputStreamReader reader = new InputStreamReader(
						new FileInputStream(placeFile));
				while (true) {
					String line = AstroMath.readLine(reader);
					if (line == null)
						break;
					line = line.substring(0, line.indexOf(","));
					if (line.trim().toUpperCase().indexOf(inpText) == 0) {
						userPlaces.add(line);
					}
				}

				try {
					reader.close();
				} catch (IOException e) {

				}
			} catch (FileNotFoundException e) {
			}

		} catch (Exception exp) {
		}

		/*
		 * 
		 * Create the layout.
		 */
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Create the title bar
		LinearLayout titleBarLayout = new LinearLayout(this);
		titleBarLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, titleBarHeight));

		// Title/menu bar added to the layout
		TitleBar.title = "Place Search";
		titleBar = new TitleBar(this);
		titleBarLayout.addView(titleBar);
		layout.addView(titleBarLayout);

		// List sizes are never negative, so this branch runs only when both lists are empty.
		if (builtinPlaces.size() <= 0 && userPlaces.size() <= 0) {
			// No matching places found
			placeView = new TextView(this);
			placeView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// setHeight and setPadding take pixels, while the text size below is in dp.
			placeView.setHeight(48);

			placeView.setText("No matching place found");
			placeView.setPadding(20, 15, 0, 0);
			placeView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

			placeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);

			layout.addView(placeView);
			Button button = new Button(this);
			button.setText("Add Place");
			button.setWidth(100);
			button.setOnClickListener(new PlaceSearchSecondaryButtonListener(
					this));

			layout.addView(button);
			// setContentView replaces all content, so a rebuild after onActivityResult throws away
			// the previous list.
			setContentView(layout);
		}

		else {

			LinearLayout lowerLevel = new LinearLayout(this);
			lowerLevel.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// Scroll view added to the layout
			scrollView = new ScrollView(this);
			scrollView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			LinearLayout placeNamesLayout = new LinearLayout(this);
			placeNamesLayout.setOrientation(LinearLayout.VERTICAL);
			placeNamesLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// Built-in places get a fixed-height row with no Edit button, because only user places
			// can be edited.
			for (int i = 0; i < builtinPlaces.size(); i++) {
				RelativeLayout placeLayout = new RelativeLayout(this);
				placeLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				placeView = new TextView(this);

				placeView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				placeView.setHeight(searchFieldHeight);

				placeView.setText((String) builtinPlaces.get(i));
				// The tag carries the name to onClick, which reads it back instead of the
				// displayed text.
				placeView.setTag(builtinPlaces.get(i));
				placeView.setPadding(20, 15, 0, 0);
				placeView.setOnClickListener(this);

				placeView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

				placeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);

				placeLayout.addView(placeView);

				placeNamesLayout.addView(placeLayout);
			}

			for (int i = 0; i < userPlaces.size(); i++) {
				RelativeLayout placeLayout = new RelativeLayout(this);
				placeLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				placeView = new TextView(this);

				placeView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				placeView.setText((String) userPlaces.get(i));
				placeView.setTag(userPlaces.get(i));
				placeView.setPadding(20, 15, 0, 0);
				placeView.setOnClickListener(this);

				placeView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

				placeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);

				placeLayout.addView(placeView);

				Button button = new Button(this);

				button.setText("Edit");

				// The Edit button's tag holds the same name so that its listener can tell which
				// place was chosen.
				button.setTag(userPlaces.get(i));
				button.setWidth(editButtonWidth);

				button.setOnClickListener(new PlaceSearchTagClickListener(this));

				RelativeLayout.LayoutParams paramsButton = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Pins the button to the right edge of the row's RelativeLayout.
				paramsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

				RelativeLayout buttonLayout = new RelativeLayout(this);
				buttonLayout.setLayoutParams(paramsButton);
				buttonLayout.addView(button);

				placeLayout.addView(buttonLayout);

				placeNamesLayout.addView(placeLayout);
			}

			LinearLayout secondaryButtonLayout = new LinearLayout(this);
			secondaryButtonLayout.setOrientation(LinearLayout.VERTICAL);
			secondaryButtonLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// Add Place comes after every row inside the scrolling list, with 20 px of padding
			// above it.
			Button button = new Button(this);
			button.setText("Add Place");
			button.setWidth(100);
			button.setOnClickListener(new PlaceSearchButtonListener(this));

			secondaryButtonLayout.addView(button);
			secondaryButtonLayout.setPadding(0, 20, 0, 0);
			placeNamesLayout.addView(secondaryButtonLayout);

			scrollView.addView(placeNamesLayout);
			lowerLevel.addView(scrollView);
			layout.addView(lowerLevel);
			setContentView(layout);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent bundledData) {

		// Only results for requestCode are handled; resultCode is not checked, so a cancelled
		// editor also causes a rebuild.
		if (requestCode == this.requestCode) {
			// Without returned data the previous search text is kept.
			if (bundledData != null) {
				placeName = bundledData
						.getStringExtra("com.galnoto.astrologytools.clickastro.PLACE_MODIFY_RETURN");
			}
			buildPlaceList();
		}
	}

	@Override
	public void onClick(View v) {
		// The view's tag holds the place name exactly as it appears in the file; trimmed, it
		// matches the trimmed names that loadPlaceDetails compares it with in uppercase.
		selectedPlace = v.getTag().toString().trim();
		// loadPlaceDetails fills AppState before finish, so the calling screen sees the new values
		// once this one closes.
		AppState.placeName = selectedPlace;
		loadPlaceDetails(selectedPlace);
		// RESULT_OK is sent with no data intent; the selection itself travels only through
		// AppState.
		this.setResult(RESULT_OK);
		this.finish();
	}

	private void loadPlaceDetails(String selplace) {
		/*
		 * Load the time zone, longitude and latitude of the selected place.
		 */
		String inpText = selplace;
		// Files are chosen by first letter as in buildPlaceList, but here the whole trimmed name
		// must match, ignoring case.
		inpText = inpText.toUpperCase();

		String strLetter = inpText.substring(0, 1);
		String fileName = "/av/RC/Place/" + strLetter + ".dat";
		placeReader = new InputStreamReader(
				getClass().getResourceAsStream(fileName));

		// When no line matches, the AppState values keep whatever they held before.
		while (true) {
			String line = AstroMath.readLine(placeReader);
			if (line == null)
				break;

			String searchPlace = "";
			// Each matching line overwrites AppState, so the last match wins; the user file is
			// read after the resource, so a user place overrides a built-in place with the same
			// name.
			if (line.substring(0, line.indexOf(",")).trim().toUpperCase()
					.equals(inpText) == true) {
				// For "Name,5.30E,73.52E,18.31N,", the remainder gives time zone "5.30E", then
				// longitude "73.52E", then latitude "18.31N".
				searchPlace = line.substring(line.indexOf(",") + 1, line.length());
				if (searchPlace.indexOf(",") >= 0) {
					// the time zone of the selected place
					AppState.timeZone = searchPlace
							.substring(0, searchPlace.indexOf(","))
							.toUpperCase();
				}

				searchPlace = searchPlace.substring(
						searchPlace.indexOf(",") + 1, searchPlace.length());
				if (searchPlace.indexOf(",") >= 0) {
					// the longitude of the selected place
					AppState.longitude = searchPlace.substring(0,
							searchPlace.indexOf(",")).toUpperCase();
				}

				searchPlace = searchPlace.substring(
						searchPlace.indexOf(",") + 1, searchPlace.length());
				// A field is taken only when a comma follows it, so a latitude at the very end of
				// the line is skipped and the old value stays.
				if (searchPlace.indexOf(",") >= 0) {
					// the latitude of the selected place
					AppState.latitude = searchPlace.substring(0,
							searchPlace.indexOf(",")).toUpperCase();
				}

			}

		}
		try {
			placeReader.close();
		} catch (IOException e) {
		}

		// Check in User Place
		try {
			File placesDir = getDir("UserPlace", MODE_PRIVATE);
			File placeFile = new File(placesDir, strLetter + ".dat");
			// The user file is read if present; a missing file is caught below and the built-in
			// values stay.
			InputStreamReader reader = new InputStreamReader(new FileInputStream(
					placeFile));
			while (true) {
				String line = AstroMath.readLine(reader);
				if (line == null)
					break;
				String searchPlace = "";
				// The same parsing as for the bundled resource, applied to the user's own place
				// lines.
				if (line.substring(0, line.indexOf(",")).trim().toUpperCase()
						.equals(inpText) == true) {
					searchPlace = line.substring(line.indexOf(",") + 1,
							line.length());
					if (searchPlace.indexOf(",") >= 0) {
						// the time zone of the selected place
						AppState.timeZone = searchPlace
								.substring(0, searchPlace.indexOf(","))
								.toUpperCase();
					}

					searchPlace = searchPlace.substring(
							searchPlace.indexOf(",") + 1, searchPlace.length());
					if (searchPlace.indexOf(",") >= 0) {
						// the longitude of the selected place
						AppState.longitude = searchPlace.substring(0,
								searchPlace.indexOf(",")).toUpperCase();
					}

					searchPlace = searchPlace.substring(
							searchPlace.indexOf(",") + 1, searchPlace.length());
					if (searchPlace.indexOf(",") >= 0) {
						// the latitude of the selected place
						AppState.latitude = searchPlace.substring(0,
								searchPlace.indexOf(",")).toUpperCase();
					}
				}
			}

			try {
				reader.close();
			} catch (IOException e) {

			}
		} catch (FileNotFoundException e) {
		}
	}
}
