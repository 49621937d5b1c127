/*
 * Stand-in for the AppBrain ad service, which is not served here. No ad network is reached, so
 * no interstitial is ever shown.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppBrain {
	private static final String TAG = AppBrain.class.getName();
	private static final Ads ADS = new Ads();

	public static void init(Context context) {
		Log.d(TAG, "INIT WITHOUT AD NETWORK");
	}

	public static Ads getAds() {
		return ADS;
	}

	public static class Ads {
		public boolean maybeShowInterstitial(Activity activity) {
			Log.d(TAG, "NO INTERSTITIAL FOR " + activity.getClass().getName());
			return false;
		}
	}
}
