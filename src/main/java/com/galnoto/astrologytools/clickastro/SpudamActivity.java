package com.galnoto.astrologytools.clickastro;

import android.widget.TableLayout;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Spudam screen: the table of sidereal longitudes of the bodies (sign, degrees and minutes,
 * nakshatra and pada, retrograde).
 */
public class SpudamActivity extends ChartScreenActivity {

	// Spudam sits between Bhava and Strength (Nature) in the grid.
	public SpudamActivity() {
		super(R.layout.activity_spudam, R.id.TitleBarSpudam, "Spudam", "/Spudam", NatureActivity.class,
				BhavaActivity.class);
	}

	@Override
	void show() {
		SpudamData data = new SpudamData(AstroCore.chartResult, AstroCore.planetPositions,
				AstroCore.showGulikan.trim().equals("Yes") ? 11 : 10);
		fillTable((TableLayout) findViewById(R.id.tblSpudam), data.headers, data.rows);
	}
}
