/*
 * App-wide values: the app link and the AdMob ad unit id.
 */
package com.zenvavio.quotes;

public class Constants {
	public static final String APP_URL = "http://goo.gl/HWAo6K";
	
	public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";
}
