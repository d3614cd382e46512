package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * KP sub lords: the sign lord, star lord and sub lord of the nine bodies and the twelve cusps (of
 * the bhavas by the BhavaType setting). The subs divide each nakshatra among the nine dasa lords
 * in their Vimshottari order and years, starting from the star's own lord.
 */
public class SubLordActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	// Lord (chart slot) of each sign, Aries to Pisces.
	static final int[] SIGN_LORDS = {3, 6, 4, 2, 1, 4, 6, 3, 5, 7, 7, 5};

	public static TitleBar titleBar;
	private TableLayout table;
	private Context context;
	private SharedPreferences prefs;
	private TouchHandler touchHandler;

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_lord);
		AstroCore.scheduleStart(this);
		context = this;
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		titleBar = (TitleBar) findViewById(R.id.TitleBarSubLord);
		titleBar.listener = this;
		table = (TableLayout) findViewById(R.id.tblSubLord);
		touchHandler = new TouchHandler(this, this);
		buildTable();
		AppState.recentCount = 0;
		for (int i = 0; i < 3; i++) {
			String val = prefs.getString("LastSaved[" + i + "]", "");
			if (!val.equals("")) {
				AppState.recentFiles[i] = val;
				AppState.recentCount++;
			}
		}
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/SubLord", this);
		AstroCore.hideLoading();
	}

	/** Sign lord, star lord and sub lord (chart slots) of a sidereal longitude. */
	static int[] lords(double lon) {
		double span = 360.0 / 27;
		int star = (int) (lon / span);
		int lord = star % 9;
		// The arc into the star, measured in years of the 120-year cycle.
		double years = (lon - star * span) / span * 120;
		int sub = 0;
		while (years >= DasaData.YEARS[(lord + sub) % 9]) {
			years -= DasaData.YEARS[(lord + sub) % 9];
			sub++;
		}
		return new int[] {SIGN_LORDS[(int) (lon / 30)], DasaData.LORDS[lord], DasaData.LORDS[(lord + sub) % 9]};
	}

	private void buildTable() {
		table.removeAllViews();
		addRow(new String[] {"", lookup("rSignLord"), lookup("rStarLord"), lookup("rSubLord")}, Typeface.BOLD,
				AppState.labelFontSize, 0xFFFFFFFF);
		for (int i = 1; i <= 21; i++) {
			String name;
			double lon;
			if (i <= 9) {
				name = lookup("Planet[" + i + "]");
				lon = AstroCore.chartResult[i];
			} else {
				name = lookup("rCusp") + " " + (i - 9);
				// The bhavas by the BhavaType setting: Sripathy ("1") or equal from the lagna.
				lon = "1".equals(AstroCore.personPlace) ? AstroCore.secondaryPositions[i - 9] - AstroCore.chartResult[0]
						: AstroCore.chartResult[10] + 30 * (i - 10);
				lon = (lon % 360 + 360) % 360;
			}
			int[] l = lords(lon);
			addRow(new String[] {name, lookup("Planet[" + l[0] + "]"), lookup("Planet[" + l[1] + "]"),
					lookup("Planet[" + l[2] + "]")}, Typeface.NORMAL, AppState.textFontSize,
					i % 2 == 1 ? 0xFFBED2F5 : 0xFFE1EBFA);
		}
		table.setPadding(15, 0, 0, 20);
	}

	private void addRow(String[] cells, int style, int size, int colour) {
		TableRow row = new TableRow(this);
		for (String cell : cells) {
			TextView tv = new TextView(this);
			tv.setText(cell);
			tv.setPadding(0, 5, 15, 5);
			tv.setTypeface(AstroCore.typeface, style);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			row.addView(tv);
		}
		row.setBackgroundColor(colour);
		table.addView(row);
	}

	private static String lookup(String key) {
		return AstroMath.lookup(AppState.strings, key);
	}

	@Override
	public final void openFileChooser() {
		startActivityForResult(new Intent(context, FileOpenActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			SCMainActivity.appHelper.loadSavedFile(AppState.selectedFile, this, this);
		}
	}

	@Override
	public final void onDataRead(String record) {
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		titleBar.setCaption("Sub Lords");
		titleBar.setTime();
		titleBar.invalidate();
		buildTable();
	}

	@Override
	public final void saveLastData(String record) {
		Editor ed = prefs.edit();
		ed.putString("LastSaved[0]", AppState.recentFiles[0]);
		ed.putString("LastSaved[1]", AppState.recentFiles[1]);
		ed.putString("LastSaved[2]", AppState.recentFiles[2]);
		ed.commit();
		try {
			FileOutputStream out = new FileOutputStream(new File(getDir("LastData", Context.MODE_PRIVATE), "last_data"));
			out.write(record.getBytes());
			out.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void onBackPressed() {
		AstroCore.goHome(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchHandler.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void onSwipe(int screen) {
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();
		if (SCMainActivity.appMode.equals(AppMode.ModeZ)) return;
		switch (screen) {
		case 4:
			startActivity(new Intent(this, YogasActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case 3:
			startActivity(new Intent(this, PersonalDataActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
}
