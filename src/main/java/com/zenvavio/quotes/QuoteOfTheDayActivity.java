/*
 * Reads a quote id from the launching intent, loads that quote through QuoteDao and hands a
 * one-item list to QuotesFragment for display.
 */
package com.zenvavio.quotes;

import android.os.Bundle;
import android.util.Log;

import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.fragment.QuotesFragment;
import com.zenvavio.quotes.model.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the quote-of-the-day notification: shows the quote whose id is the extra "quote_id".
 */
public class QuoteOfTheDayActivity extends BaseActivity {
	private static final String TAG = QuoteOfTheDayActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuoteDao quoteDao = new QuoteDao(DatabaseHelper.getInstance(this).getWritableDatabase());
		List<Quote> quoteList = new ArrayList<Quote>();
		try {
			// Without the extra, the id defaults to 0. If the lookup throws, the error is logged
			// and the list stays empty, so the fragment still opens, with no quote.
			quoteList.add(quoteDao.get(getIntent().getLongExtra("quote_id", 0)));
		} catch (DatabaseException e) {
			Log.e(TAG, e.getMessage());
		}
		setContentFragment(QuotesFragment.newInstance(quoteList, false, 0));
	}
}
