package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Shodasa varga screen: the sign of each body in the sixteen vargas, D1 to D60.
 */
public class ShodasaVargaActivity extends AvActivity implements NavigationCallbacks, ViewCallbacks {

	public static TitleBar titleBar;
	private TableLayout table;
	private SharedPreferences prefs;
	private TouchHandler touchHandler;

	public void ShowList(View view) {
		SCMainActivity.appHelper.showDataOptions(view, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		setContentView(R.layout.activity_shodasa_varga);
		AstroCore.scheduleStart(this);

		titleBar = (TitleBar) findViewById(R.id.TitleBarShodasaVarga);
		titleBar.listener = this;
		table = (TableLayout) findViewById(R.id.tblShodasaVarga);
		touchHandler = new TouchHandler(this, this);
		buildTable();

		RasiActivity.loadLastSaved(prefs);
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/ShodasaVarga", this);
		AstroCore.hideLoading();
	}

	private void buildTable() {
		ShodasaVargaData data = new ShodasaVargaData(AstroCore.chartResult,
				AstroCore.dataSummary.trim().equals("Yes") ? 11 : 10);
		SpudamActivity.fillTable(this, table, data.headers, data.rows);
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
		titleBar.setCaption("Shodasa Varga");
		titleBar.setTime();
		titleBar.invalidate();
		buildTable();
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

		// Shodasa varga sits between Ashtavarga and Yogas in the grid.
		if (!SCMainActivity.appMode.equals(AppMode.ModeZ)) {
			switch (direction) {
			case 3:
				startActivity(new Intent(this, YogasActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 4:
				startActivity(new Intent(this, AshtaVargaActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
		}
	}
}
