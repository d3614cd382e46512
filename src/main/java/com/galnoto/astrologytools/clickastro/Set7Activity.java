package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

/**
 * The settings list. SettingsMenuClickListener acts on its rows by position, so the rows keep
 * this order.
 */
public class Set7Activity extends AvActivity {
    /**
     * Static field read once at class load, so it keeps whatever SCMainActivity.appHelper held at
     * that moment.
     */
    static AstroCore appHelper = SCMainActivity.appHelper;
    Context context;
    Dialog infoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set7);
        context = this;

        // The notifications switch, read by id from the tapped row; on unless TTL_NOTIFY is "0",
        // as NotificationService reads it.
        CheckBox notify = new CheckBox(this);
        // SettingsMenuClickListener finds the switch by this id, so the two values must match.
        notify.setId(-16711800);
        // Not focusable or clickable, so taps reach the list row and its item click listener
        // instead of the box.
        notify.setFocusable(false);
        notify.setClickable(false);
        // Checked only when the stored value is exactly "1"; a missing value counts as "1".
        notify.setChecked(getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE).getString("TTL_NOTIFY", "1").equals("1"));
        TextView version = new TextView(this);
        version.setText(AstroCore.appVersion);

        // Rows without a control get a Space: it takes no room, so the label keeps its width.
        ArrayList items = new ArrayList();
        items.add(new SettingsItem("Settings", android.R.drawable.ic_menu_preferences, new Space(this)));
        items.add(new SettingsItem("Buying History", android.R.drawable.ic_menu_recent_history, new Space(this)));
        items.add(new SettingsItem("Get Support", android.R.drawable.ic_menu_help, new Space(this)));
        items.add(new SettingsItem("About Us", android.R.drawable.ic_menu_info_details, new Space(this)));
        items.add(new SettingsItem("Terms & Conditions", android.R.drawable.ic_menu_agenda, new Space(this)));
        items.add(new SettingsItem("Privacy Policy", android.R.drawable.ic_lock_lock, new Space(this)));
        // Position 6 in the list; the click listener depends on this row staying here.
        items.add(new SettingsItem("Notifications", android.R.drawable.ic_popup_reminder, notify));
        items.add(new SettingsItem("Version", android.R.drawable.ic_menu_manage, version));
        items.add(new SettingsItem("Website", android.R.drawable.ic_menu_view, new Space(this)));
        items.add(new SettingsItem("Rate this app", android.R.drawable.btn_star_big_on, new Space(this)));

        ListView list = (ListView) findViewById(R.id.lstSettings);
        list.setAdapter(new SetItemAdapter(this, items));
        list.setOnItemClickListener(new SettingsMenuClickListener(this));
        // Loading is hidden last, after the list and its listener are in place.
        AstroCore.trackScreen("/Settings", this);
        AstroCore.hideLoading();
    }
}
