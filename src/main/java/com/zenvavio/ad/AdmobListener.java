/*
 * Reacts to AdMob load results for one ad frame. A successful load is only logged. A failure scans
 * the device hosts file for any line containing "admob" and collapses the frame unless such a line
 * is found.
 */
package com.zenvavio.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class AdmobListener extends AdListener {
	private static String TAG = AdmobListener.class.getName();
	
	protected FrameLayout adFrame;
	
	public AdmobListener(FrameLayout adFrame) {
		this.adFrame = adFrame;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		Log.d(TAG, "AD RECEIVED");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		boolean adBlockerDetected = false;
		// Any read error, including a missing or unreadable hosts file, is swallowed and leaves
		// the flag false, so the frame is hidden.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")))) {
		    String line;
		    while ((line = in.readLine()) != null) {
		        if (line.contains("admob")) {
		        	adBlockerDetected = true;
		            break;
		        }
		    }
		} catch (Exception e) {
		}
		if (adBlockerDetected) {
			Log.d("kamusku", "THERE IS AD BLOCKER");	
		} else {
			Log.d("kamusku", "NO AD BLOCKER DETECTED");
		}
		if (!adBlockerDetected) {
			//If all ad failed to load, get rid of the ad space
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					adFrame.setVisibility(View.GONE);
				}
			});
		}
	}
}
