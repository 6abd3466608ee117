/* Stand-in for the ad library's ad listener (no ad service is rebuilt here): a() an ad loaded, b() an ad closed. */
package com.google.android.gms.ads;

public abstract class a_2 {
	public void a() {
	}

	public void b() {
	}
}
