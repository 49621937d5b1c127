/*
 * Feeds a list of quotes to a ViewPager, creating one single-quote fragment per position; the page
 * count is the list size.
 */
package com.zenvavio.quotes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvavio.quotes.fragment.SingleQuoteFragment;
import com.zenvavio.quotes.model.Quote;

import java.util.List;

public class QuotesPagerAdapter extends FragmentStatePagerAdapter {
	private List<Quote> quoteList;
	public QuotesPagerAdapter(FragmentManager fm, List<Quote> quoteList) {
		super(fm);
		this.quoteList = quoteList;
	}


	@Override
	public Fragment getItem(int position) {
		Quote quote = quoteList.get(position);
		// The pager calls this only when it needs a page's fragment and may call it again later,
		// re-reading the list each time.
		return SingleQuoteFragment.newInstance(quote);
	}

	@Override
	public int getCount() {
		return quoteList.size() ;
	}

}
