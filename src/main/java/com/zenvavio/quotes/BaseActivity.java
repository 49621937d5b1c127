/*
 * Hosts each screen inside a drawer layout. onCreate inflates activity_base, fills the drawer list
 * from the shared AppMenu and wires the drawer toggle to the action bar. onResume marks the
 * running activity's entry before the list redraws, and subclasses put their own screen into
 * content_frame through setContentFragment.
 */
package com.zenvavio.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvavio.quotes.adapter.NavigationDrawerAdapter;
import com.zenvavio.quotes.model.AppMenu;
import com.zenvavio.quotes.model.AppMenuItem;

/**
 * The app's frame: a navigation drawer over AppMenu's entries, with the current screen's entry
 * highlighted, beside a content frame that setContentFragment fills.
 */
public class BaseActivity extends ActionBarActivity {
	private DrawerLayout drawerLayout;
	private ListView drawerListView;
	private ActionBarDrawerToggle drawerToggle;
	private NavigationDrawerAdapter drawerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		drawerListView = (ListView)findViewById(R.id.drawer_listview);

		final AppMenu appMenu = AppMenu.getInstance();
		drawerAdapter = new NavigationDrawerAdapter(this, appMenu.getAppMenuItemList());
		drawerListView.setAdapter(drawerAdapter);
		drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter was built from, so the tapped row
				// and the entry match.
				AppMenuItem appMenuItem = appMenu.getAppMenuItemList().get(position);
				drawerLayout.closeDrawer(drawerListView);
				// Comparing with the runtime class, which is the subclass, keeps a tap on the
				// current screen from starting a second copy of it; the drawer closes either way.
				if (!appMenuItem.getActivityClass().equals(BaseActivity.this.getClass())) {
					startActivity(new Intent(BaseActivity.this, appMenuItem.getActivityClass()));
				}
			}
		});

		// The toggle is built after the layout lookup because it needs drawerLayout. Registered as
		// a drawer listener, its home icon follows the drawer's slide.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Run in onPostCreate so the toggle icon matches the drawer's restored open or closed
		// state.
		drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The entries are shared by every screen, so the current one is marked again on return.
		AppMenu.getInstance().updateSelected(getClass());
		drawerAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens and closes the drawer.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	protected void setContentFragment(Fragment fragment) {
		// Replace drops whatever fragment content_frame held, so each call leaves one content
		// fragment there.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}
