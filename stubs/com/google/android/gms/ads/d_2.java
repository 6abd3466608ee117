/* Stand-in for the ad library's ad request builder (no ad service is rebuilt here): a() builds the request. */
package com.google.android.gms.ads;

public class d_2 {
	public b_2 a() {
		return new b_2();
	}
}
