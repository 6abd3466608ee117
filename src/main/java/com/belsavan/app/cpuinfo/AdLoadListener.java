/*
 * Keeps the activity's interstitial ad ready: each time a shown ad is closed, it builds a new
 * request and starts loading the next ad.
 */
package com.belsavan.app.cpuinfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdLoadListener extends AdListener {
    final MainActivity activity;

    AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.activity.interstitialAd.loadAd(adRequest);
    }
}
