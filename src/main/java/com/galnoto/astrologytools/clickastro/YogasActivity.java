package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Yogas screen: the yogas present in the chart (StrengthMath.yogas) in a list; a tap shows the
 * yoga's description under a title bar of its own ("Yoga Description").
 */
public class YogasActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks,
		AdapterView.OnItemClickListener {

	public static TitleBar titleBar;
	private ListView list;
	private String[] names, descriptions;
	private Context context;
	private SharedPreferences prefs;
	private TouchHandler touchHandler;

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yogas);
		AstroCore.scheduleStart(this);
		context = this;
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		titleBar = (TitleBar) findViewById(R.id.TitleBarYogas);
		titleBar.listener = this;
		list = (ListView) findViewById(R.id.lvYogas);
		list.setOnItemClickListener(this);
		touchHandler = new TouchHandler(this, this);
		buildList();
		AppState.recentCount = 0;
		for (int i = 0; i < 3; i++) {
			String val = prefs.getString("LastSaved[" + i + "]", "");
			if (!val.equals("")) {
				AppState.recentFiles[i] = val;
				AppState.recentCount++;
			}
		}
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/Yogas", this);
		AstroCore.hideLoading();
	}

	private void buildList() {
		boolean[] present = StrengthMath.yogas(AstroCore.chartResult);
		ArrayList<String> found = new ArrayList<String>(), about = new ArrayList<String>();
		for (int i = 1; i <= StrengthMath.YOGAS; i++)
			if (present[i]) {
				found.add(AstroMath.lookup(AppState.strings, "Yoga[" + i + "]"));
				about.add(AstroMath.lookup(AppState.strings, "YogaDesc[" + i + "]"));
			}
		names = found.toArray(new String[0]);
		descriptions = about.toArray(new String[0]);
		list.setAdapter(new YogasListAdapter(this, this, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Inflated with the activity, which the description's title bar takes as its host.
		View content = getLayoutInflater().inflate(R.layout.yoga_description, null);
		TitleBar bar = (TitleBar) content.findViewById(R.id.TitleBarYogaDescription);
		bar.setCaption(names[position]);
		((TextView) content.findViewById(R.id.txtYogaDescription)).setText(descriptions[position]);
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.show();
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
		titleBar.setCaption("Yogas");
		titleBar.setTime();
		titleBar.invalidate();
		buildList();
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
			startActivity(new Intent(this, ShodasaVargaActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case 3:
			startActivity(new Intent(this, SubLordActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
}
