/* Stand-in for the ad library's ad listener (no ad service is rebuilt here). */
package com.google.android.gms.ads;

/**
 * Only two callbacks; the library's AdListener also has others, such as onAdFailedToLoad.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
