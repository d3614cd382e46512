package com.galnoto.astrologytools.clickastro;

import android.graphics.Typeface;
import android.widget.TableLayout;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Ashtakavarga screen: the bindus of each sign in the bhinnashtakavarga of the seven planets
 * (contributed by the seven planets and the lagna) and the sarvashtakavarga, with the totals.
 */
public class AshtaVargaActivity extends ChartScreenActivity {

	// Ashtavarga sits between Shadbala and Shodasa varga in the grid.
	public AshtaVargaActivity() {
		super(R.layout.activity_ashtavarga, R.id.TitleBarAshtaVarga, "Ashtavarga", "/AshtaVarga",
				ShodasaVargaActivity.class, ShadbalaActivity.class);
	}

	@Override
	void show() {
		int[][] bindus = StrengthMath.ashtakavarga(AstroCore.chartResult);
		// Nine columns: the sign label, the seven planets, then the SAV.
		String[] cells = new String[9];
		TableLayout table = (TableLayout) findViewById(R.id.tblAshtaVarga);
		table.removeAllViews();
		cells[0] = AstroMath.lookup(AppState.strings, "rRasi");
		for (int p = 1; p <= 7; p++)
			cells[p] = AstroMath.lookup(AppState.strings, "SPlan[" + p + "]");
		cells[8] = AstroMath.lookup(AppState.strings, "rSAV");
		ShadbalaActivity.addRow(table, cells, Typeface.BOLD, AppState.labelFontSize, 0xFFFFFFFF);
		// A row per sign, then the totals; the last column is the sarvashtakavarga.
		for (int s = 1; s <= 13; s++) {
			cells[0] = AstroMath.lookup(AppState.strings, s <= 12 ? "Zodiac[" + s + "]" : "rTotal");
			// The indices p % 8 and s % 13 read index 0 for the SAV column (p = 8) and the totals
			// row (s = 13), so bindus needs at least 8 by 13 entries.
			for (int p = 1; p <= 8; p++)
				cells[p] = String.valueOf(bindus[p % 8][s % 13]);
			// The totals row is bold, and odd rows take the darker blue, as the first row of
			// fillTable does.
			ShadbalaActivity.addRow(table, cells, s <= 12 ? Typeface.NORMAL : Typeface.BOLD, AppState.textFontSize,
					s % 2 == 1 ? 0xFFBED2F5 : 0xFFE1EBFA);
		}
		table.setPadding(10, 0, 10, 10);
	}
}
