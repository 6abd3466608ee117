package com.belsavan.app.cpuinfo;

import android.app.ActionBar;
import android.support.v4.view.bu;

class PageChangeListener extends bu {
    final MainActivity activity;
    private final ActionBar actionBar;

    PageChangeListener(MainActivity activity, ActionBar ib) {
        this.activity = activity;
        this.actionBar = ib;
    }

    @Override
    public void a(int position) {
        this.actionBar.setSelectedNavigationItem(position);

        this.activity.showInterstitialAd();
    }
}
