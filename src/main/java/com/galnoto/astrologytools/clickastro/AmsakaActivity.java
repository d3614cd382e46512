package com.galnoto.astrologytools.clickastro;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Amsaka screen: the navamsa chart, the sign of each body in the ninth part of its sign.
 */
public class AmsakaActivity extends ChartScreenActivity {

	// Amsaka sits between Rasi and Bhava in the grid.
	public AmsakaActivity() {
		super(R.layout.activity_amsaka, R.id.TitleBarAmsaka, "Navamsa Chart", "/Amsaka", BhavaActivity.class,
				RasiActivity.class);
	}

	/** Slot 11, Gulika, is drawn only when the Gulikan setting is "Yes". */
	@Override
	void show() {
		// Divisor 9 picks the navamsa. chartResult slots 1 to 11 are sidereal longitudes.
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
		// trim tolerates spaces around "Yes", but any other spelling, such as "yes", hides Gulika.
		if (AstroCore.showGulikan.trim().equals("Yes"))
			AppState.planetHouse11 = ShodasaVargaData.vargaSign(AstroCore.chartResult[11], 9);
		else
			AppState.planetHouse11 = 0;
		// Redraws the chart from the planetHouse fields, so it must follow their update.
		findViewById(R.id.ChartAmsaka).invalidate();
	}
}
