/*
 * Stand-in for the AdMob ad request, which is not served here: no ad is ever requested with it.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * Ignores the id; AdMob's builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
