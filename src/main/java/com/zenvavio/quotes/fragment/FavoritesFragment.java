/*
 * Shows the user's favorited quotes in a list, or a placeholder text when there are none, and
 * opens a swipeable view of the same list when an item is tapped. onCreateView sets up the views
 * and the DAO. onResume reloads the list from the database each time, so favorites changed
 * elsewhere appear when the user returns. The ad view is paused, resumed and destroyed along with
 * the fragment's lifecycle.
 */
package com.zenvavio.quotes.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenvavio.ad.AdUtil;
import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.quotes.FavoritesSlideViewActivity;
import com.zenvavio.quotes.R;
import com.zenvavio.quotes.adapter.FavoriteListAdapter;
import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.model.Quote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {
	private static final String TAG = FavoritesFragment.class.getName();
	private SQLiteOpenHelper dbHelper;
	private ListView favoritesListView;
	private QuoteDao quoteDao;
	private TextView noFavoritesTextView;
	private List<Quote> quoteList;
	private AdView adView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
	                         Bundle savedInstanceState) {	
	    View view = inflater.inflate(R.layout.fragment_favorites, container, false);
	    favoritesListView = (ListView)view.findViewById(R.id.favorites_listview);
	    noFavoritesTextView = (TextView)view.findViewById(R.id.no_favorites_textview);
		dbHelper = DatabaseHelper.getInstance(getActivity());
		// The DAO is created once here, and onResume hands it the helper's readable database again
		// before each query.
		quoteDao = new QuoteDao(dbHelper.getReadableDatabase());
		favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), FavoritesSlideViewActivity.class);
				// The tapped position indexes into the same list the adapter shows, because
				// quoteList is replaced only in onResume, together with a new adapter.
				intent.putExtra("quote_list", (Serializable)quoteList);
				intent.putExtra("position", position);
				startActivityForResult(intent, 123);				
			}
			
		});
		adView = AdUtil.setupAd(getActivity(), "ca-app-pub-0000000000000000/0000000000", (FrameLayout)view.findViewById(R.id.ad_frame));
	    return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The DAO gets the helper's readable database on every resume instead of keeping only the
		// one from onCreateView.
		quoteDao.setConnection(dbHelper.getReadableDatabase());
		try {
			quoteList = quoteDao.listFavorited();
		} catch (DatabaseException de) {
			// When the query fails, an empty list is used, which leads to the placeholder text
			// below.
			quoteList = new ArrayList<Quote>();
			Log.e(TAG, de.getMessage());
		}
		FavoriteListAdapter listAdapter = new FavoriteListAdapter(getActivity(), quoteList);
		favoritesListView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		// Visibility is set in both branches because the list can go from empty to non-empty, or
		// back, between resumes.
		if(quoteList.size() == 0) {
			favoritesListView.setVisibility(View.INVISIBLE);
			noFavoritesTextView.setVisibility(View.VISIBLE);
		} else {
			favoritesListView.setVisibility(View.VISIBLE);
			noFavoritesTextView.setVisibility(View.INVISIBLE);
		}
		if(adView != null) {
			adView.resume();
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		if(adView != null) {
			adView.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adView != null) {
			adView.destroy();
		}
	}	
	
}
