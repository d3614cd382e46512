package com.selvilia.components;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnoto.astrologytools.clickastro.AppState;
import com.galnoto.astrologytools.clickastro.tel.R;

public final class Toaster {

	private static Toast toast;

	/**
	 * Each call builds a new Toast and replaces toast, and no earlier toast is cancelled. The
	 * layout must contain R.id.caption_loading.
	 */
	public static void show(final Context context, final String text) {
		if (AppState.debugMode) {
			Log.e("[WATCH]", text);
		}
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView view = (TextView) layout.findViewById(R.id.caption_loading);
		view.setText(text);

		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);

		toast.show();
	}

}
