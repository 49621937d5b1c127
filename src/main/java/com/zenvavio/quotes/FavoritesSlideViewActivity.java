/*
 * Pages through a list of quotes passed in by intent, starting at a chosen position. The list
 * arrives under "quote_list" and the index under "position" (default 0). Both go to QuotesFragment
 * with a false flag, where the main quotes screen passes true.
 */
package com.zenvavio.quotes;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;

import com.zenvavio.quotes.fragment.QuotesFragment;
import com.zenvavio.quotes.model.Quote;

import java.util.List;

public class FavoritesSlideViewActivity extends ActionBarActivity {
	private static final String TAG = FavoritesSlideViewActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites_slide_view);
		
		// This extra is required: without it quoteList is null and size() throws.
		List<Quote> quoteList = (List<Quote>) getIntent().getSerializableExtra("quote_list");
		Log.d(TAG, "SIZE " + quoteList.size());
		int startPosition = getIntent().getIntExtra("position", 0);
		
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.container, QuotesFragment.newInstance(quoteList, false, startPosition))
			.commit();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		// The action-bar up button simply finishes this activity.
		case android.R.id.home:
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
}
