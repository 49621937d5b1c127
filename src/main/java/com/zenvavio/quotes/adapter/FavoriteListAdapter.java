/*
 * Adapts a list of quotes into two-line rows for a ListView, inflating favorite_list_item only
 * when no recycled row is offered.
 */
package com.zenvavio.quotes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvavio.quotes.R;
import com.zenvavio.quotes.model.Quote;

import java.util.List;

/**
 * Binds quotes to rows of the favorite_list_item layout: the text in android.R.id.text1, the
 * author in android.R.id.text2.
 */
public class FavoriteListAdapter extends ArrayAdapter<Quote> {

	public FavoriteListAdapter(Context context, List<Quote> quoteList) {
		// Resource 0 is never used to inflate, because getView is overridden and inflates its own
		// layout.
		super(context, 0, quoteList);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both text views are overwritten below, so no earlier
		// quote's text is left behind.
		if(convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_list_item, parent, false);
		}
		Quote quote = getItem(position);
		((TextView)convertView.findViewById(android.R.id.text1)).setText(quote.getContent());
		((TextView)convertView.findViewById(android.R.id.text2)).setText(quote.getAuthor());
		return convertView;
	}

}
