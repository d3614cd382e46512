/*
 * Shows the about screen: the about_us HTML resource with the app version appended is loaded into
 * a WebView, the visit is tracked as "/About", and the loading indicator is hidden.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.webkit.WebView;

import com.galnoto.astrologytools.clickastro.tel.R;

public class AboutActivity extends AvActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // The same HTML as the settings list's "About Us", followed by the installed version.
        String aboutText = this.getResources().getString(R.string.about_us)
                + "<p>Build Version : " + AstroCore.appVersion + "</p>";
        WebView aboutTextView = (WebView) findViewById(R.id.wbAbout);
        aboutTextView.loadData(aboutText, "text/html", null);

        AstroCore.trackScreen("/About", this);
        AstroCore.hideLoading();
    }

    /**
     * Back always goes to Home through AstroCore.goHome instead of the previous screen.
     */
    @Override
    public void onBackPressed(){

        AstroCore.goHome(this);
    }
}
