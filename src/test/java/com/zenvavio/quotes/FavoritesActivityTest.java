/*
 * Robolectric tests of the favorites screen against the app's real database. setUp clears the
 * singletons and snapshots the stored quotes, and favorite marks chosen quotes and saves them.
 * Both tests open the screen as a user would, by a drawer tap on the quotes screen. They check the
 * list, the empty message, the drawer highlight and the round trip through the slide view.
 */
package com.zenvavio.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.model.Quote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {
	private QuoteDao quoteDao;
	private List<Quote> quotes;

	@Before
	public void setUp() throws Exception {
		// Must run before the DAO is built, or DatabaseHelper would hand back the database of an
		// earlier test's application.
		Singletons.reset();
		quoteDao = new QuoteDao(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase());
		// The snapshot keeps database order, so index 2 or 5 means the third or sixth stored
		// quote.
		quotes = quoteDao.list();
	}

	private void favorite(int... indexes) throws Exception {
		for (int index : indexes) {
			quotes.get(index).setFavorited(true);
			// Saving a loaded quote keeps its id, so the existing row is updated rather than a new
			// one added.
			quoteDao.save(quotes.get(index));
		}
	}

	/** FavoritesActivity, opened as the drawer of the quotes screen opens it. */
	private ActivityController<FavoritesActivity> openFromDrawer() {
		QuotesActivity quotesActivity = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		ListView drawer = (ListView)quotesActivity.findViewById(R.id.drawer_listview);
		// Drawer position 1 is the Favorites entry. Robolectric only records the started intent,
		// so the test builds FavoritesActivity from that intent itself.
		drawer.performItemClick(null, 1, 1);
		Intent intent = shadowOf(quotesActivity).getNextStartedActivity();
		ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class, intent).setup();
		// Flushes posted main-thread work so the list and the ad frame reach their settled state.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static ListView list(FavoritesActivity activity) {
		return (ListView)activity.findViewById(R.id.favorites_listview);
	}

	@Test
	public void listShowsTheFavoritedQuotesOrTheMessageWhenThereAreNone() throws Exception {
		ActivityController<FavoritesActivity> controller = openFromDrawer();
		FavoritesActivity activity = controller.get();
		ListView drawer = (ListView)activity.findViewById(R.id.drawer_listview);
		// Favorites at position 1 carries the highlight colour and Quotes is transparent, which
		// shows that onResume marked the current screen.
		assertEquals(0xAA0099cc, ((ColorDrawable)drawer.getAdapter().getView(1, null, drawer).getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable)drawer.getAdapter().getView(0, null, drawer).getBackground()).getColor());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_favorites_textview).getVisibility());
		// With no favourites, the list is INVISIBLE rather than GONE and the message shows in its
		// place.
		assertEquals(View.INVISIBLE, list(activity).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ad_frame).getVisibility());
		assertEquals("LOADING AD", ((TextView)((FrameLayout)activity.findViewById(R.id.ad_frame)).getChildAt(0)).getText().toString());

		favorite(2, 5);
		// Pause then resume makes the screen reload, so the two new favourites appear without
		// recreating the activity.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.no_favorites_textview).getVisibility());
		assertEquals(View.VISIBLE, list(activity).getVisibility());
		assertEquals(2, list(activity).getAdapter().getCount());
		// Favourites keep database order, so indexes 2 and 5 become rows 0 and 1, and row 1 is
		// quote 5.
		View row = list(activity).getAdapter().getView(1, null, list(activity));
		assertEquals(quotes.get(5).getContent(), ((TextView)row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(quotes.get(5).getAuthor(), ((TextView)row.findViewById(android.R.id.text2)).getText().toString());
	}

	@Test
	public void tappedQuoteOpensInTheSlideViewAndUnfavoritingItDropsItFromTheList() throws Exception {
		favorite(2, 5, 7);
		// A stored quotes-screen index of 4 must still be there after the slide view runs; this is
		// checked below, so the favourites pager must not overwrite it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("QUOTES_CURRENT_INDEX", 4).apply();
		ActivityController<FavoritesActivity> controller = openFromDrawer();
		// Row 1 is quote 5 of the three favourites 2, 5 and 7, so the slide view must start on
		// page 2 of 3.
		list(controller.get()).performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(FavoritesSlideViewActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.intent.getIntExtra("position", -1));

		// Paused as it would be while the slide view covers it.
		controller.pause();
		FavoritesSlideViewActivity slideView = Robolectric.buildActivity(FavoritesSlideViewActivity.class, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ((ViewPager)slideView.findViewById(R.id.quotes_viewpager)).getCurrentItem());
		assertEquals("page 2 of 3", ((TextView)slideView.findViewById(R.id.page_of_textview)).getText().toString());
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(slideView).getInt("QUOTES_CURRENT_INDEX", -1));

		((Toolbar)slideView.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.favorite_menuitem, 0);
		assertFalse(quoteDao.get(quotes.get(5).getId()).isFavorited());
		shadowOf(slideView).clickMenuItem(android.R.id.home);
		assertTrue(slideView.isFinishing());

		// On resume the list is rebuilt without quote 5, leaving quotes 2 and 7, so row 1 is now
		// quote 7.
		controller.resume();
		assertEquals(2, list(controller.get()).getAdapter().getCount());
		assertEquals(quotes.get(7).getContent(), ((Quote)list(controller.get()).getAdapter().getItem(1)).getContent());
	}
}
