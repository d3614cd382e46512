/*
 * Handles a tap on a main grid item: it records the position as the current screen, counts the
 * click, resets startup state, then navigates and logs a ScreenLoad event.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener implements AdapterView.OnItemClickListener {
    final SCMainActivity activity;

    MainItemClickListener(SCMainActivity act) {
        this.activity = act;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("scme", "in click");
        AppState.currentScreen = position;
        // Counted per grid icon; the counts are stored and sent with the init request.
        AppInfo.iconClicks[position]++;
        SCMainActivity.markFreshStart();
        // appReady is cleared before onNavigate, so a ServerCommTask that runs after this takes
        // the non-startup branches of doInBackground and onPostExecute.
        SCMainActivity.appReady = false;
        Log.i("scme", "position: " + String.valueOf(position));
        if (AstroCore.person == null) {
            Log.i("scme", "null 4");
        } else {
            Log.i("scme", "not null 4");
        }
        this.activity.onNavigate(position);

        AstroCore.trackEvent("ScreenLoad", this.activity);
    }
}
