/*
 * Main quotes screen. On creation it starts AppBrain and schedules the quote-of-the-day alarm. On
 * each resume it reloads every quote and installs a fresh QuotesFragment opened at the first
 * quote.
 */
package com.zenvavio.quotes;

import android.os.Bundle;
import android.util.Log;

import com.appbrain.AppBrain;
import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.fragment.QuotesFragment;
import com.zenvavio.quotes.model.Quote;
import com.zenvavio.quotes.service.QuoteOfTheDayAlarmUtil;

import java.util.ArrayList;
import java.util.List;

public class QuotesActivity extends BaseActivity {
	private static final String TAG = QuotesActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBrain.init(this);
		QuoteOfTheDayAlarmUtil.setUpAlarm(this);
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		Log.d(TAG, "ON RESUME");
		
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);		
		QuoteDao quoteDao = new QuoteDao(dbHelper.getWritableDatabase());
		List<Quote> quoteList;
		try {
			quoteList = quoteDao.list();
		} catch (DatabaseException e) {
			// If the database fails, the screen shows an empty list instead of crashing.
			quoteList = new ArrayList<Quote>();
			Log.e(TAG, e.getMessage());
		}
		Log.d(TAG, "LIST SIZE " + quoteList.size());
		
		setContentFragment(QuotesFragment.newInstance(quoteList, true, 0));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only a back press that actually finishes the activity can trigger the AppBrain
		// interstitial.
		if (isFinishing()) {
			AppBrain.getAds().maybeShowInterstitial(this);
		}
	}
}
