/*
 * Screen that shows FavoritesFragment as its content through the BaseActivity fragment helper.
 */
package com.zenvavio.quotes;

import android.os.Bundle;

import com.zenvavio.quotes.fragment.FavoritesFragment;

public class FavoritesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentFragment(new FavoritesFragment());

	}

}
