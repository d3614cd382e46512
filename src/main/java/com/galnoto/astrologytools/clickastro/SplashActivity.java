package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.os.Bundle;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * Shows the splash layout for duration ms, then SplashTimerThread finishes it. The countdown runs
 * only while active is true.
 */
public class SplashActivity extends Activity {

    boolean active = true;
    /**
     * Milliseconds that SplashTimerThread counts down.
     */
    int duration = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Started after setContentView, so the layout is in place before the countdown begins.
        new SplashTimerThread(this).start();
    }
}
