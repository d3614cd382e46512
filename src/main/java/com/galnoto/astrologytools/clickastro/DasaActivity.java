/*
 * Lists the dasa entries from a freshly built DasaData in a ListView, and tapping an entry opens
 * DasaBhuktiActivity with that entry's index. The built DasaData is kept in a public static field,
 * so it stays reachable outside this activity after each rebuild. Loading another person follows
 * the same path as the other chart screens: file chooser, onActivityResult with request code 1,
 * AstroCore.loadSavedFile, then onDataRead, which recalculates and rebuilds the list. saveLastData
 * stores the recent-file slots and writes the record to a private file, and every touch goes
 * through a TouchHandler whose swipes reach onSwipe.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DasaActivity extends AvActivity implements OnItemClickListener, NavigationCallbacks, ViewCallbacks {

	@SuppressWarnings("rawtypes")
	private ArrayList items;

	private ListView list;
	private TitleBar titleBar;
	private Context context;

	private SharedPreferences prefs;

	/**
	 * Static and replaced on every buildList, so it always holds the list built most recently,
	 * including the one from the last loaded person.
	 */
	public static DasaData dasaData;
	private TouchHandler gestureHandler;

	private int textPaddingTop;

	private int bitmapSize;
	private int bitmapWidth;
	private int bitmapHeight;
	private int bitmapMarginTop;
	private int bitmapMarginRight;
	private int titleBarHeight;

    public void ShowList(View view){
        // Takes a View so it can act as a click handler; it hands the view and this activity to
        // showDataOptions.
        SCMainActivity.appHelper.showDataOptions(view,this);
    }

    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dasa);

        AstroCore.scheduleStart(this);

		this.context = this;

		// set shared preference object
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);

		list = (ListView) findViewById(R.id.lvDasaBhukti);

		textPaddingTop = getResources().getDimensionPixelOffset(
				R.dimen.list_text_padding_top);

		bitmapSize = getResources().getDimensionPixelOffset(
				R.dimen.dasaBitmapSize);

		bitmapWidth = getResources().getDimensionPixelOffset(
				R.dimen.listBitmapWidth);

		bitmapHeight = getResources().getDimensionPixelOffset(
				R.dimen.listBitmapHeight);

		bitmapMarginTop = getResources().getDimensionPixelOffset(
				R.dimen.listBitmapMarginTop);

		bitmapMarginRight = getResources().getDimensionPixelOffset(
				R.dimen.listBitmapMarginRight);

		titleBarHeight = getResources().getDimensionPixelOffset(
				R.dimen.titleBarHeight);

		gestureHandler = new TouchHandler(this, this);

		// Runs before titleBar is looked up; buildList does not touch the title bar, so this order
		// is harmless.
		buildList();

		titleBar = (TitleBar) findViewById(R.id.TitleBarDasa);
		titleBar.listener = this;

		// The count restarts at zero and rises once per non-empty LastSaved slot, leaving any
		// empty slot's recentFiles entry as it was.
		AppState.recentCount = 0;

		for (int i = 0; i < 3; i++) {
			String prefLastData;

			prefLastData = prefs.getString("LastSaved[" + i + "]", "");

			if (!prefLastData.equals("")) {
				AppState.recentFiles[i] = prefLastData;
				AppState.recentCount++;
			}
		}


		// adding this activity to class list
		AstroCore.pushActivity(this);
		// added for tracking
		AstroCore.trackScreen("/Dasa", this);

        AstroCore.hideLoading();

	}


	@SuppressWarnings("unchecked")
	private void buildList() {

		dasaData = new DasaData();
		// items is the same list object DasaData exposes, not a copy.
		items = dasaData.entries;

		String[] listItems = new String[items.size()];

		for (int i = 0; i < items.size(); i++) {
			// Every entry must be a String or the cast throws; an empty list gives a zero-length
			// array and an empty ListView.
			listItems[i] = (String) items.get(i);
		}

		// this and context are the same object here, so the adapter gets the activity twice.
		YogasListAdapter adapter = new YogasListAdapter(this, context, listItems);

		list.setAdapter(adapter);
		// The listener is set again on each rebuild; it is always this activity.
		list.setOnItemClickListener(this);

	}

	// Add functions to handle the option menu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu here; the ids below are still handled if a menu
		// supplies them.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {

		case R.id.menu_settings:

			intent = new Intent(this,
					com.galnoto.astrologytools.clickastro.SettingsActivity.class);
			this.startActivity(intent);
			break;

		case R.id.menu_home:

			intent = new Intent(this,
					com.galnoto.astrologytools.clickastro.SCMainActivity.class);
			// CLEAR_TOP brings an existing main screen forward and finishes the activities above
			// it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			break;

		case R.id.menu_data:

			intent = new Intent(this,
					com.galnoto.astrologytools.clickastro.PersonalDataActivity.class);
			this.startActivity(intent);
			break;

		case R.id.menu_astrotime:

			intent = new Intent(this,
					com.galnoto.astrologytools.clickastro.AstroTimeActivity.class);
			this.startActivity(intent);
			break;

		case R.id.menu_rasi:

			intent = new Intent(this,
					com.galnoto.astrologytools.clickastro.RasiActivity.class);
			this.startActivity(intent);
			break;

		default:

			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public final void openFileChooser() {
		Intent intent = new Intent(context, FileOpenActivity.class);
		// Request code 1 must match the check in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			// The path comes from AppState.selectedFile, which has to be set before RESULT_OK is
			// returned.
			AstroCore.loadSavedFile(AppState.selectedFile, this,this);
		}
	}

	@Override
	public final void onDataRead(String record) {

		// Parsing and recalculation come first so the DasaData built in buildList reflects the new
		// person.
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		titleBar.setCaption("Dasa");
		titleBar.setTime();
		titleBar.invalidate();

		buildList();

	}

	@Override
	public final void saveLastData(String record) {

		// Saves the three recentFiles slots as they stand; the record argument is used only for
		// the file below.
		Editor ed = prefs.edit();

		ed.putString("LastSaved[0]", AppState.recentFiles[0]);
		ed.putString("LastSaved[1]", AppState.recentFiles[1]);
		ed.putString("LastSaved[2]", AppState.recentFiles[2]);

		ed.commit();

		FileOutputStream outputStream = null;

		File lastDataDir = getDir("LastData", Context.MODE_PRIVATE);

		File lastDataFile = new File(lastDataDir, "last_data");

		try {
			outputStream = new FileOutputStream(lastDataFile);

			try {
				// getBytes uses the platform default charset; a failed write is swallowed, but
				// close still runs.
				outputStream.write(record.getBytes());
			} catch (IOException e) {

			}
			outputStream.close();
		} catch (IOException e) {

		}

	}

	@Override
	public void onBackPressed() {
		// Back is sent to AstroCore's home navigation rather than the default finish.
		AstroCore.goHome(this);
	}

	// handling Swipe option from anywhere on this activity
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The gesture handler sees each event before normal dispatch, so list taps and scrolls
		// still work.
		this.gestureHandler.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	public void ShowUpgrade(View view) {

	}

	@Override
	public final void onSwipe(int direction) {

		// Any open options popup is closed before the mode check, even when navigation is blocked.
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();

		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {

			// Direction 4 goes to Prashna and 3 goes to AstroTime; ModeZ blocks both.
			switch (direction) {
			case 4:
				startActivity(new Intent(this, PrashnaActivity.class));
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;

			case 3:
				startActivity(new Intent(this, AstroTimeActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;

			}

		}

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

		Intent intent = new Intent(this,
				com.galnoto.astrologytools.clickastro.DasaBhuktiActivity.class);

		// The list position is passed as the index; it matches the position in dasaData.entries
		// because listItems keeps their order.
		intent.putExtra(
				"com.galnoto.astrologytools.clickastro.SELINDEX",
				index);
		startActivity(intent);
	}

}
