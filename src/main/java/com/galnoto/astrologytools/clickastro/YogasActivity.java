package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import av.engine.model.AstroMath;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

/**
 * Yogas screen: the yogas present in the chart (StrengthMath.yogas) in a list; a tap shows the
 * yoga's description under a title bar of its own ("Yoga Description").
 */
public class YogasActivity extends ChartScreenActivity implements AdapterView.OnItemClickListener {

	private String[] names, descriptions;

	// Yogas sits between Shodasa varga and Sub lords in the grid.
	public YogasActivity() {
		super(R.layout.activity_yogas, R.id.TitleBarYogas, "Yogas", "/Yogas", SubLordActivity.class,
				ShodasaVargaActivity.class);
	}

	@Override
	void show() {
		// present is read from index 1 up to StrengthMath.YOGAS; index 0 is skipped.
		boolean[] present = StrengthMath.yogas(AstroCore.chartResult);
		ArrayList<String> found = new ArrayList<String>(), about = new ArrayList<String>();
		for (int i = 1; i <= StrengthMath.YOGAS; i++)
			if (present[i]) {
				found.add(AstroMath.lookup(AppState.strings, "Yoga[" + i + "]"));
				about.add(AstroMath.lookup(AppState.strings, "YogaDesc[" + i + "]"));
			}
		// Names and descriptions share indices with the list positions, so a tap at position p
		// shows descriptions[p]. With no yogas the list is empty.
		names = found.toArray(new String[0]);
		descriptions = about.toArray(new String[0]);
		ListView list = (ListView) findViewById(R.id.lvYogas);
		list.setAdapter(new YogasListAdapter(this, this, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Inflated with the activity, which the description's title bar takes as its host.
		View content = getLayoutInflater().inflate(R.layout.yoga_description, null);
		TitleBar bar = (TitleBar) content.findViewById(R.id.TitleBarYogaDescription);
		// Set after inflation, so the yoga's name replaces any caption from TitleBar.title.
		bar.setCaption(names[position]);
		((TextView) content.findViewById(R.id.txtYogaDescription)).setText(descriptions[position]);
		Dialog dialog = new Dialog(this);
		// There is no platform title; the inflated TitleBar serves as the header.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.show();
	}
}
