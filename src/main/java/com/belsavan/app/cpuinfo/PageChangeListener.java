/*
 * Keeps the action bar's selected navigation item in step with the swiped ViewPager page, and asks
 * the activity to show an interstitial ad on every page change.
 */
package com.belsavan.app.cpuinfo;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    private final ActionBar actionBar;

    PageChangeListener(MainActivity activity, ActionBar ib) {
        this.activity = activity;
        this.actionBar = ib;
    }

    @Override
    public void onPageSelected(int position) {
        this.actionBar.setSelectedNavigationItem(position);

        this.activity.showInterstitialAd();
    }
}
