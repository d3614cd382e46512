package com.galnoto.astrologytools.clickastro;

import android.widget.TableLayout;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Shodasa varga screen: the sign of each body in the sixteen vargas, D1 to D60.
 */
public class ShodasaVargaActivity extends ChartScreenActivity {

	// Shodasa varga sits between Ashtavarga and Yogas in the grid.
	public ShodasaVargaActivity() {
		super(R.layout.activity_shodasa_varga, R.id.TitleBarShodasaVarga, "Shodasa Varga", "/ShodasaVarga",
				YogasActivity.class, AshtaVargaActivity.class);
	}

	@Override
	void show() {
		ShodasaVargaData data = new ShodasaVargaData(AstroCore.chartResult,
				AstroCore.showGulikan.trim().equals("Yes") ? 11 : 10);
		fillTable((TableLayout) findViewById(R.id.tblShodasaVarga), data.headers, data.rows);
	}
}
