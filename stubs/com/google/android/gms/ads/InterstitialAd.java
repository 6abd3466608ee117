/*
 * Stand-in for the ad library's interstitial ad (no ad service is rebuilt here): it counts the
 * requests it is given and never loads an ad, so show() never shows one.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public int requests = 0;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public AdListener getAdListener() {
		return listener;
	}

	/** Loads an ad for the request. */
	public void loadAd(AdRequest request) {
		// Only counts the request: unlike the library, no ad loads and no listener callback runs.
		requests++;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
