/*
 * Help screen that shows an HTML string resource in a WebView, records the screen view and hides
 * the loading indicator.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.webkit.WebView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

public class HelpActivity extends AvActivity {

    private ArrayList entries = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        //the html string
        String helpText = this.getResources().getString(R.string.text_help);
        WebView helpTextView;
        helpTextView = (WebView) findViewById(R.id.wbHelp);
        // With a null base URL, the HTML is rendered without resolving relative links against a
        // base.
        helpTextView.loadDataWithBaseURL(null, helpText, "text/html", "utf-8", null);

        AstroCore.trackScreen("/Help",this);
        AstroCore.hideLoading();

    }

    /**
     * Back goes home through AstroCore.goHome instead of just finishing this activity.
     */
    @Override
    public void onBackPressed(){

        AstroCore.goHome(this);
    }


}
