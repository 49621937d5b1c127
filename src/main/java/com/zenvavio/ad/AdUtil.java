/*
 * Builds a smart-banner AdMob view inside a caller-supplied frame, layers a black "LOADING AD"
 * placeholder under it, and starts the first ad request. The frame is made visible up front and
 * handed to AdmobListener, which may hide it again if loading fails. Below Gingerbread nothing is
 * touched and null is returned.
 */
package com.zenvavio.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdUtil {
	public static AdView setupAd(Context context, String adUnitId, FrameLayout adFrame) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return null;
		}
		adFrame.setVisibility(View.VISIBLE);
		AdView adView = new AdView(context);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new AdmobListener(adFrame));
		float scale = context.getResources().getDisplayMetrics().density;
		// Large and extra-large screen layouts scale the placeholder height by 1.5.
		boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		boolean isXLargeScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		float multiplier = (isLargeScreen || isXLargeScreen) ? 1.5f : 1.0f;
		
		// Converts 50dp to pixels by adding 0.5 before truncating, then applies the multiplier. At
		// density 2.0 on a large screen this gives (100 + 0.5) * 1.5 = 150.75, truncated to 150
		// px.
		int dp50InPx = (int) ((50 * scale + 0.5f) * multiplier);
		
		TextView loadAdTextView = new TextView(context);
		loadAdTextView.setText("LOADING AD");
		loadAdTextView.setTextColor(context.getResources().getColor(android.R.color.white));
		loadAdTextView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
		loadAdTextView.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams loadAdTextViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp50InPx);
		// FrameLayout draws children in the order they are added, so the ad view added next covers
		// this placeholder once a banner shows.
		adFrame.addView(loadAdTextView, loadAdTextViewLayoutParams);
		
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adFrame.addView(adView, adViewLayoutParams);
		// Requests carrying these registered device ids get test ads on those devices.
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("19F86461B3C642883EBE578A6EC05ABE")
			.addTestDevice("D656DD16E3618C2CAD54145D77A608B7")
			.addTestDevice("AFE288FC9005AC8BD9013F53F47EB281")
			.addTestDevice("B6A60DC5893D8F4A2C2342D2C600DB8D")
			.addTestDevice("97A4C83B5086E5039D82AC9AA471B02F")
			.addTestDevice("99156DBC07D9B193F2A1C198D43B92BB")
			.addTestDevice("7B6728B5464FE6A90DEF51CF7FDE70AF")
			.addTestDevice("DC9C6715D88C548C04262156B2C820A1")
		.build();
		
		adView.loadAd(adRequest);
		return adView;
	}
}
