package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Ashtakavarga screen: the bindus of each sign in the bhinnashtakavarga of the seven planets
 * (contributed by the seven planets and the lagna) and the sarvashtakavarga, with the totals.
 */
public class AshtaVargaActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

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
		setContentView(R.layout.activity_ashtavarga);
		AstroCore.scheduleStart(this);
		context = this;
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		titleBar = (TitleBar) findViewById(R.id.TitleBarAshtaVarga);
		titleBar.listener = this;
		table = (TableLayout) findViewById(R.id.tblAshtaVarga);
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
		AstroCore.trackScreen("/AshtaVarga", this);
		AstroCore.hideLoading();
	}

	private void buildTable() {
		int[][] bindus = StrengthMath.ashtakavarga(AstroCore.chartResult);
		String[] cells = new String[9];
		table.removeAllViews();
		cells[0] = AstroMath.lookup(AppState.strings, "rRasi");
		for (int p = 1; p <= 7; p++)
			cells[p] = AstroMath.lookup(AppState.strings, "SPlan[" + p + "]");
		cells[8] = AstroMath.lookup(AppState.strings, "rSAV");
		ShadbalaActivity.addRow(table, cells, Typeface.BOLD, AppState.labelFontSize, 0xFFFFFFFF);
		// A row per sign, then the totals; the last column is the sarvashtakavarga.
		for (int s = 1; s <= 13; s++) {
			cells[0] = AstroMath.lookup(AppState.strings, s <= 12 ? "Zodiac[" + s + "]" : "rTotal");
			for (int p = 1; p <= 8; p++)
				cells[p] = String.valueOf(bindus[p % 8][s % 13]);
			ShadbalaActivity.addRow(table, cells, s <= 12 ? Typeface.NORMAL : Typeface.BOLD, AppState.textFontSize,
					s % 2 == 1 ? 0xFFBED2F5 : 0xFFE1EBFA);
		}
		table.setPadding(10, 0, 10, 10);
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
		titleBar.setCaption("Ashtavarga");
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
			startActivity(new Intent(this, ShadbalaActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case 3:
			startActivity(new Intent(this, ShodasaVargaActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
}
