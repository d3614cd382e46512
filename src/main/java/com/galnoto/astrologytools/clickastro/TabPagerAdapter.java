/*
 * Pager adapter backed by two parallel lists: addFragment appends a fragment and its tab title at
 * the same index, and getItem, getCount and getPageTitle read them back by position.
 */
package com.galnoto.astrologytools.clickastro;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();
    final TabviewActivity activity;

    public TabPagerAdapter(TabviewActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public final int getCount() {
        return this.fragments.size();
    }

    /**
     * Nothing here calls notifyDataSetChanged, so the pager is not told about fragments added
     * after it is attached.
     */
    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public final CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }
}
