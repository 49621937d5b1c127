/*
 * Stand-in for the AdMob ad listener, which is not served here: it does nothing by itself.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
