/*
 * Adapter that shows the given strings as yoga rows. It reuses recycled row views, applies the app
 * typeface and font size to the text, and alternates two background selectors by row position.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

public final class YogasListAdapter extends ArrayAdapter {
	private String[] items;
	final Activity activity;

	public YogasListAdapter(final Activity activity, Context context, String[] objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
		this.activity = activity;
		items = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.yogas_list_row, null);
		}
		String text = items[position];
		// A null entry skips the text setup, so a reused row keeps the text it showed before.
		if (text != null) {
			TextView txtTitle = (TextView) row.findViewById(R.id.txtYogasRow);
			txtTitle.setTypeface(AstroCore.typeface, Typeface.NORMAL);
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textFontSize);
			txtTitle.setText(text);
		}
		// IEEEremainder gives 0 for any even position, so rows 0, 2 and 4 get selector_1. Odd
		// positions give 1 or -1 (1 gives 1, 3 gives -1), so they get selector_2.
		if (Math.IEEEremainder(position, 2.0D) == 0.0D) {
			row.setBackgroundResource(R.drawable.selector_1);
		} else {
			row.setBackgroundResource(R.drawable.selector_2);
		}
		return row;
	}
}
