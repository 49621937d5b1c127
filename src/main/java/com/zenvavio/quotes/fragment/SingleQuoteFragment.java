/*
 * Displays one quote's content and author as a single page. newInstance stores the quote in the
 * fragment's argument bundle under "quote", and the view reads it back from there, so the quote
 * comes back with the arguments whenever the fragment is recreated.
 */
package com.zenvavio.quotes.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavio.quotes.R;
import com.zenvavio.quotes.model.Quote;

public class SingleQuoteFragment extends Fragment {
	/**
	 * The quote must be Serializable because it is stored in the bundle with putSerializable.
	 */
	public static SingleQuoteFragment newInstance(Quote quote) {
		SingleQuoteFragment fragment = new SingleQuoteFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("quote", quote);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_single_quote, container, false);
		TextView quoteTextView = (TextView)view.findViewById(R.id.quote_textview);
		TextView authorTextView = (TextView)view.findViewById(R.id.author_textview);
		Quote quote = (Quote)getArguments().getSerializable("quote");
		// If the stored quote is null, both text views keep their layout defaults.
		if(quote!=null) {
			quoteTextView.setText(quote.getContent());
			authorTextView.setText(quote.getAuthor());
		}
		return view;
	}
}
