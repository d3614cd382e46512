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

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shadbala screen: the six strengths of the seven planets, their total in virupas and rupas, the
 * rupas required and the ratio (ShadbalaData), one column per planet.
 */
public class ShadbalaActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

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
		setContentView(R.layout.activity_shadbala);
		AstroCore.scheduleStart(this);
		context = this;
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		titleBar = (TitleBar) findViewById(R.id.TitleBarShadbala);
		titleBar.listener = this;
		table = (TableLayout) findViewById(R.id.tblShadbala);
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
		AstroCore.trackScreen("/Shadbala", this);
		AstroCore.hideLoading();
	}

	private void buildTable() {
		ShadbalaData data = new ShadbalaData();
		table.removeAllViews();
		addRow(table, data.headers, Typeface.BOLD, AppState.labelFontSize, 0xFFFFFFFF);
		for (int i = 0; i < data.rows.length; i++)
			addRow(table, data.rows[i], Typeface.NORMAL, AppState.textFontSize, i % 2 == 0 ? 0xFFBED2F5 : 0xFFE1EBFA);
		table.setPadding(10, 0, 10, 10);
	}

	/** Adds a row of text cells to a strength table; AshtaVargaActivity builds its table the same way. */
	static void addRow(TableLayout table, String[] cells, int style, int size, int colour) {
		TableRow row = new TableRow(table.getContext());
		for (String cell : cells) {
			TextView tv = new TextView(table.getContext());
			tv.setText(cell);
			tv.setPadding(5, 5, 10, 5);
			tv.setTypeface(AstroCore.typeface, style);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			row.addView(tv);
		}
		row.setBackgroundColor(colour);
		table.addView(row);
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
		titleBar.setCaption("Shadbala");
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
			startActivity(new Intent(this, BhavabalaActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case 3:
			startActivity(new Intent(this, AshtaVargaActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
}
