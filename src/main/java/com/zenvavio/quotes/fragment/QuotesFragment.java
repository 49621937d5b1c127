/*
 * Presents a list of quotes as swipeable pages with previous and next buttons, a page counter, and
 * options to favorite, copy, share or jump to a quote. The list arrives as fragment arguments from
 * newInstance. onCreateView builds the pager over it and picks the starting page either from a
 * saved preference or from the given index. Every page change refreshes the buttons, the counter
 * and the options menu, and it can also save the page index to preferences. Favoriting writes the
 * toggled flag back through QuoteDao inside a transaction.
 */
package com.zenvavio.quotes.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.zenvavio.ad.AdUtil;
import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.quotes.R;
import com.zenvavio.quotes.adapter.QuotesPagerAdapter;
import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.model.Quote;

import java.io.Serializable;
import java.util.List;

public class QuotesFragment extends Fragment implements GoToQuoteDialogFragment.OnQuoteSelectedListener {
	private static String TAG = QuotesFragment.class.getName();
	/**
	 * Preference key shared by every instance created with useIndexInPref true, so all of them
	 * start at the same saved page index.
	 */
	private static  String QUOTES_CURRENT_INDEX_PREF = "QUOTES_CURRENT_INDEX";
	
	private SQLiteOpenHelper dbHelper;
	private List<Quote> quoteList;
	private ViewPager quotesPager;
	private QuoteDao quoteDao;
	private ImageButton prevImageButton;
	private ImageButton nextImageButton;
	private TextView pageOfTextView;
	private ShareActionProvider shareActionProvider;
	private AdView adView;
	/**
	 * When true, the pager starts at the saved preference index and saves each new page. When
	 * false, it starts at startIndex and saves nothing.
	 */
	private boolean useIndexInPref = true;
	private int startIndex = 0;
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		@Override
		public void onPageSelected(int position) {
			// Rebuilding the options menu lets onCreateOptionsMenu pick the favorite icon and the
			// share text for the newly shown quote.
			getActivity().supportInvalidateOptionsMenu();
			updatePrevNextButtonVisibility();
			updatePageNumberDisplay();
			if(useIndexInPref) {
				updateQuoteIndex();
			}
		}
	};
	
	public static QuotesFragment newInstance(List<Quote> quoteList, boolean useIndexInPref, int startIndex) {
		QuotesFragment quotesFragment = new QuotesFragment();
		Bundle bundleArgs = new Bundle();
		// The cast throws ClassCastException if the passed list's runtime type is not
		// Serializable.
		bundleArgs.putSerializable("quote_list", (Serializable)quoteList);
		bundleArgs.putBoolean("use_index_in_pref", useIndexInPref);
		bundleArgs.putInt("start_index", startIndex);
		quotesFragment.setArguments(bundleArgs);
		return quotesFragment;
	}
	
	private void updatePrevNextButtonVisibility() {
		int i = quotesPager.getCurrentItem();
		// Index 0 has no previous page and index size-1 has no next page, so a one-quote list
		// hides both buttons.
		if(i == 0) {
			prevImageButton.setVisibility(View.INVISIBLE);
		} else {
			prevImageButton.setVisibility(View.VISIBLE);
		}
		if(i == quoteList.size()-1) {
			nextImageButton.setVisibility(View.INVISIBLE);
		} else {
			nextImageButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateQuoteIndex() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		pref.edit().putInt(QUOTES_CURRENT_INDEX_PREF, quotesPager.getCurrentItem()).apply();
	}
	
	private void updatePageNumberDisplay() {
		// Shows a 1-based page number, so index 0 of 50 quotes is formatted through page_of as
		// page 1 of 50.
		pageOfTextView.setText(getString(R.string.page_of, quotesPager.getCurrentItem()+1, quoteList.size()));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle bundleArgs = getArguments();
		// Arguments come from newInstance. The defaults keep preference mode and index 0 if a key
		// is absent.
		if(bundleArgs != null) {
			quoteList = (List<Quote>)bundleArgs.getSerializable("quote_list");
			useIndexInPref = bundleArgs.getBoolean("use_index_in_pref", true);
			startIndex = bundleArgs.getInt("start_index", 0);
			Log.d(TAG, "ON CREATE QUOTES FRAGMENT " + quoteList);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View view = inflater.inflate(R.layout.fragment_quotes, container, false);
		quotesPager = (ViewPager)view.findViewById(R.id.quotes_viewpager);
		prevImageButton = (ImageButton)view.findViewById(R.id.prev_imagebutton);
		nextImageButton = (ImageButton)view.findViewById(R.id.next_imagebutton);
		pageOfTextView = (TextView)view.findViewById(R.id.page_of_textview);
		dbHelper = DatabaseHelper.getInstance(getActivity());
		// A writable connection is taken because the favorite toggle saves through this DAO.
		quoteDao = new QuoteDao(dbHelper.getWritableDatabase());
		quotesPager.setAdapter(new QuotesPagerAdapter(getChildFragmentManager(), quoteList));
		quotesPager.setOnPageChangeListener(onPageChangeListener);
		prevImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No bounds check is made here because updatePrevNextButtonVisibility hides the
				// button whenever there is no neighbor page.
				quotesPager.setCurrentItem(quotesPager.getCurrentItem() - 1, true);
				
			}
		});
		nextImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quotesPager.setCurrentItem(quotesPager.getCurrentItem() + 1, true);
				
			}
		});
		int currentIdx;
		if(useIndexInPref) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
			currentIdx = pref.getInt(QUOTES_CURRENT_INDEX_PREF, 0);
		} else {
			currentIdx = startIndex;
		}
		
		// The page is set before the two updates below, so they read the chosen index rather than
		// 0.
		quotesPager.setCurrentItem(currentIdx);	
		updatePrevNextButtonVisibility();
		updatePageNumberDisplay();
		
		adView = AdUtil.setupAd(getActivity(), "ca-app-pub-0000000000000000/0000000000", (FrameLayout)view.findViewById(R.id.ad_frame));
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is built only once the view exists, because getCurrentQuote reads the pager's
		// current page.
		if(getView() != null) {
			inflater.inflate(R.menu.menu_quote, menu);
			MenuItem menuItem = menu.findItem(R.id.share_quote_menuitem);
			shareActionProvider = 
			        (ShareActionProvider)MenuItemCompat.getActionProvider(menuItem);
			updateShareIntent();
			MenuItem favoriteMenuItem = menu.findItem(R.id.favorite_menuitem);
			// The icon follows the current quote's favorited flag. The favorite toggle, page
			// changes and onResume all invalidate the menu, so this runs again.
			if(getCurrentQuote().isFavorited()) {
				favoriteMenuItem.setIcon(R.drawable.ic_action_favorited);
			} else {
				favoriteMenuItem.setIcon(R.drawable.ic_action_not_favorited);
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	private void updateShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, getCurrentQuote().toString());
		shareIntent.setType("text/plain");
		shareActionProvider.setShareIntent(shareIntent);
	}
	private Quote getCurrentQuote() {
		return quoteList.get(quotesPager.getCurrentItem());
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()) {
			case R.id.favorite_menuitem:
				// The in-memory flag is flipped before saving. The save runs in a transaction that
				// is committed only if QuoteDao.save does not throw.
				Quote quote = quoteList.get(quotesPager.getCurrentItem());
				quote.setFavorited(!quote.isFavorited());
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					quoteDao.save(quote);
					db.setTransactionSuccessful();
				} catch (DatabaseException de) {
					Log.e(TAG, "Error marking as favorite " + de.getMessage());
				}
				db.endTransaction();				
				getActivity().supportInvalidateOptionsMenu();
				break;
			case R.id.copy_quote_menuitem:
				ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(getCurrentQuote().toString());
				Toast.makeText(getActivity(), R.string.quote_copied, Toast.LENGTH_SHORT).show();
				break;
			case R.id.go_to_page_menuitem:
				// setTargetFragment links the dialog to this fragment, which implements the
				// dialog's OnQuoteSelectedListener callback onSelected.
				GoToQuoteDialogFragment dialogFragment = GoToQuoteDialogFragment.newInstance(quoteList, quotesPager.getCurrentItem());
				dialogFragment.setTargetFragment(this, 1234);
				dialogFragment.show(getFragmentManager(), "dialog");
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding the menu on resume re-reads the current quote's favorited flag and share
		// text.
		getActivity().supportInvalidateOptionsMenu();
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
	@Override
	public void onSelected(int position) {
		// Jumps to the chosen page with animation. When the page differs, onPageSelected then
		// updates the buttons, the counter, the menu and the saved index.
		quotesPager.setCurrentItem(position, true);
	}
	
	
}
