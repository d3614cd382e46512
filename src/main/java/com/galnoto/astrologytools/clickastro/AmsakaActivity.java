package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Amsaka screen: the navamsa chart, the sign of each body in the ninth part of its sign.
 */
public class AmsakaActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	public static TitleBar titleBar;
	private Chart chart;
	private SharedPreferences prefs;
	private TouchHandler touchHandler;

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);

		loadPlanetValues();
		setContentView(R.layout.activity_amsaka);
		AstroCore.scheduleStart(this);

		titleBar = (TitleBar) findViewById(R.id.TitleBarAmsaka);
		titleBar.listener = this;
		chart = (Chart) findViewById(R.id.ChartAmsaka);
		touchHandler = new TouchHandler(this, this);

		RasiActivity.loadLastSaved(prefs);
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/Amsaka", this);
		AstroCore.hideLoading();
	}

	/** Slot 11, Gulika, is drawn only when the Gulikan setting is "Yes". */
	private void loadPlanetValues() {
		AppState.planetHouse1 = ShodasaVargaData.vargaSign(AstroCore.chartResult[1], 9);
		AppState.planetHouse2 = ShodasaVargaData.vargaSign(AstroCore.chartResult[2], 9);
		AppState.planetHouse3 = ShodasaVargaData.vargaSign(AstroCore.chartResult[3], 9);
		AppState.planetHouse4 = ShodasaVargaData.vargaSign(AstroCore.chartResult[4], 9);
		AppState.planetHouse5 = ShodasaVargaData.vargaSign(AstroCore.chartResult[5], 9);
		AppState.planetHouse6 = ShodasaVargaData.vargaSign(AstroCore.chartResult[6], 9);
		AppState.planetHouse7 = ShodasaVargaData.vargaSign(AstroCore.chartResult[7], 9);
		AppState.planetHouse8 = ShodasaVargaData.vargaSign(AstroCore.chartResult[8], 9);
		AppState.planetHouse9 = ShodasaVargaData.vargaSign(AstroCore.chartResult[9], 9);
		AppState.planetHouse10 = ShodasaVargaData.vargaSign(AstroCore.chartResult[10], 9);
		if (AstroCore.dataSummary.trim().equals("Yes"))
			AppState.planetHouse11 = ShodasaVargaData.vargaSign(AstroCore.chartResult[11], 9);
		else
			AppState.planetHouse11 = 0;
	}

	@Override
	public final void openFileChooser() {
		startActivityForResult(new Intent(this, FileOpenActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			AstroCore.loadSavedFile(AppState.selectedFile, this, this);
		}
	}

	@Override
	public final void onDataRead(String record) {
		AstroCore.parsePersonData(record);
		SCMainActivity.appHelper.recalculateChart();
		loadPlanetValues();
		titleBar.setCaption("Navamsa Chart");
		titleBar.setTime();
		titleBar.invalidate();
		chart.invalidate();
	}

	@Override
	public final void saveLastData(String record) {
		RasiActivity.saveLastData(this, prefs, record);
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
	public final void onSwipe(int direction) {
		if (AppState.optionsPopup != null) AppState.optionsPopup.dismiss();

		// Amsaka sits between Rasi and Bhava in the grid.
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {
			switch (direction) {
			case 3:
				startActivity(new Intent(this, BhavaActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 4:
				startActivity(new Intent(this, RasiActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
		}
	}
}
