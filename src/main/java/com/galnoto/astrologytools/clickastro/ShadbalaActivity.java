package com.galnoto.astrologytools.clickastro;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Shadbala screen: the six strengths of the seven planets, their total in virupas and rupas, the
 * rupas required and the ratio (ShadbalaData), one column per planet.
 */
public class ShadbalaActivity extends ChartScreenActivity {

	// Shadbala sits between Bhavabala and Ashtavarga in the grid.
	public ShadbalaActivity() {
		super(R.layout.activity_shadbala, R.id.TitleBarShadbala, "Shadbala", "/Shadbala", AshtaVargaActivity.class,
				BhavabalaActivity.class);
	}

	@Override
	void show() {
		ShadbalaData data = new ShadbalaData();
		TableLayout table = (TableLayout) findViewById(R.id.tblShadbala);
		// Cleared first, so calling show again rebuilds the table instead of appending to it.
		table.removeAllViews();
		// The header row is white. Data rows alternate between two blues, with the darker one at
		// row 0.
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
			// Size is in dp, so the text scales with density but not with the user's font scale.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			row.addView(tv);
		}
		row.setBackgroundColor(colour);
		table.addView(row);
	}
}
