/* Stand-in for the ad library's ad request (no ad service is rebuilt here). */
package com.google.android.gms.ads;

public class b_2 {
}
