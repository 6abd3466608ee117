package com.belsavan.app.cpuinfo;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

class AdLoadListener extends a_2 {
    final MainActivity activity;

    AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        b_2 adRequest = new d_2().a();
        this.activity.interstitialAd.a(adRequest);
    }
}
