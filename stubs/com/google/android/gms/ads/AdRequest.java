/* Stand-in for the ad library's ad request and its builder (no ad service is rebuilt here). */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * Returns an empty request; the library's Builder also has setters.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
