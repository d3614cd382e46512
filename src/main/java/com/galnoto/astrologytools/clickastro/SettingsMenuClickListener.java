/*
 * Dispatches taps on the settings list by row position. Rows 0 to 2 open other activities, and
 * rows 3 to 5 show a one-button text dialog stored in the activity's infoDialog. Row 6 toggles and
 * saves the notification checkbox, row 8 opens a web page and row 9 opens the app's store page.
 * Row 7 and any other position do nothing.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

final class SettingsMenuClickListener implements AdapterView.OnItemClickListener {
    final Set7Activity activity;

    SettingsMenuClickListener(Set7Activity act) {
        this.activity = act;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
        Intent intent;
        // The dialog is rebuilt on every tap, before the switch, so infoDialog is replaced even
        // for rows that never show it.
        this.activity.infoDialog = new Dialog(this.activity.context);
        // The dialog's window has no title bar.
        this.activity.infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity.infoDialog.setContentView(R.layout.exit_warning);
        this.activity.infoDialog.setCancelable(true);
        switch (position) {
            case 0:
                intent = new Intent(this.activity.context, SettingsActivity.class);
                this.activity.startActivity(intent);
                // Rows 0 and 1 show the loading view after starting their activity; row 2 does
                // not.
                AstroCore.showLoading(this.activity.context);
                return;
            case 1:
                intent = new Intent(this.activity.context, BuyingHistory.class);
                this.activity.startActivity(intent);
                AstroCore.showLoading(this.activity.context);
                return;
            case 2:
                intent = new Intent(this.activity.context, GetSupportActivity.class);
                this.activity.startActivity(intent);
                return;
            case 3:
            case 4:
                // Row 4 gets the terms title and text, and row 3 gets the about text; both use the
                // same layout and listener class.
                boolean isTermsClick = false;
                if (position == 4) {
                    isTermsClick = true;
                }
                InfoDialogClickListener infoDialogClickListener = new InfoDialogClickListener(this, position);
                ((TextView) this.activity.infoDialog.findViewById(R.id.dlg_title)).setText(isTermsClick ? "Terms & Conditions" : "About Us");
                // The chosen string resource is parsed as HTML, so any markup in it is shown as
                // formatting rather than as literal text.
                int id = isTermsClick ? R.string.terms : R.string.about_us;
                ((TextView) this.activity.infoDialog.findViewById(R.id.dlg_info)).setText(Html.fromHtml(this.activity.getText(id).toString()));
                this.activity.infoDialog.findViewById(R.id.btn_yes).setOnClickListener(infoDialogClickListener);
                ((Button) this.activity.infoDialog.findViewById(R.id.btn_yes)).setText("Alright!");
                // GONE hides the "no" button entirely, so the dialog only has one choice.
                this.activity.infoDialog.findViewById(R.id.btn_no).setVisibility(View.GONE);
                this.activity.infoDialog.show();
                return;
            case 5:
                // Privacy has its own button listener but uses the same layout and single Alright!
                // button as rows 3 and 4.
                PrivacyDialogClickListener privacyDialogClickListener = new PrivacyDialogClickListener(this);
                ((TextView) this.activity.infoDialog.findViewById(R.id.dlg_title)).setText("Privacy Policy");
                ((TextView) this.activity.infoDialog.findViewById(R.id.dlg_info)).setText(Html.fromHtml(this.activity.getText(R.string.policy).toString()));
                this.activity.infoDialog.findViewById(R.id.btn_yes).setOnClickListener(privacyDialogClickListener);
                ((Button) this.activity.infoDialog.findViewById(R.id.btn_yes)).setText("Alright!");
                this.activity.infoDialog.findViewById(R.id.btn_no).setVisibility(View.GONE);
                this.activity.infoDialog.show();
                return;
            case 6:
                // A tap on the row flips its checkbox, whose new state is stored as the string "1"
                // or "0", not as a boolean; NotificationService reads it as a string.
                ((CheckBox) view.findViewById(-16711800)).toggle();
                // The checkbox is toggled before it is read, so the saved value is the new state:
                // an unchecked box becomes checked and 1 is saved under TTL_NOTIFY; otherwise 0 is
                // saved.
                SCMainActivity.appHelper.saveIntPreference(this.activity, "TTL_NOTIFY", ((CheckBox) view.findViewById(-16711800)).isChecked() ? 1 : 0);
                AstroCore.trackEvent("settings_notifications", view.getContext());
                return;
            case 8:
                // ACTION_VIEW with a web address lets the system pick a browser to open it.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.vendor-site.example/?build=TL"));
                this.activity.startActivity(intent);
                AstroCore.trackEvent("settings_website", view.getContext());
                return;
            case 9:
                // Open the store page of this app for rating
                try {
                    Log.i("scme", "reate this app");
                    intent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme targets a store app, and the package name comes from the
                    // application context, so the link names this app.
                    intent.setData(Uri.parse("market://details?id=" + this.activity.getApplicationContext().getPackageName()));
                    Log.e("scme", "market://details?id=" + this.activity.getApplicationContext().getPackageName());
                    // startActivityForResult throws when nothing can handle the market link; the
                    // toast below then shows, and the value 4 is not saved under TTL_RATE_APP_B.
                    this.activity.startActivityForResult(intent, 1);
                    Set7Activity.appHelper.saveIntPreference(this.activity, "TTL_RATE_APP_B", 4);
                } catch (Exception e) {
                    ToastHelper.showToast(this.activity, "Could not reach app market! Try later.");
                }
                return;
            default:
        }
    }
}
