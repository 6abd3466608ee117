/*
 * Stand-in for the ad library's interstitial ad (no ad service is rebuilt here): it counts the
 * requests it is given and never loads an ad, so show() never shows one.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public int requests = 0;
	private a_2 listener;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	public a_2 getAdListener() {
		return listener;
	}

	/** Loads an ad for the request. */
	public void a(b_2 request) {
		requests++;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
