/*
 * Builds the Matching screen. It sets the layout, fills a TabPagerAdapter with a Compatibility
 * fragment and a Star Match fragment, attaches it to the ViewPager, then registers and tracks the
 * activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.galnoto.astrologytools.clickastro.tel.R;

/**
 * The Matching screen: two tabs, the online compatibility report and the star match.
 */
public class TabviewActivity extends AvActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the pager lookup below, or findViewById returns null.
		setContentView(R.layout.activity_tabview);
		AstroCore.scheduleStart(this);
		TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
		adapter.addFragment(new CompatibilityFragment(), "Compatibility");
		adapter.addFragment(new PoruthamTestFragment(), "Star Match");
		((ViewPager) findViewById(R.id.vpTabview)).setAdapter(adapter);
		AstroCore.pushActivity(this);
		AstroCore.trackScreen("/Matching", this);
	}
}
