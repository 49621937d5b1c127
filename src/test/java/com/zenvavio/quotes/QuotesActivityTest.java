/*
 * Robolectric tests of the main quotes screen, each starting from a fresh database and drawer menu
 * through Singletons.reset. The helpers start the activity, idle the main looper for a second so
 * delayed posts finish, and reach the toolbar's menu to fire its items. The tests cover paging and
 * the saved position, fragment reuse after a restart, and the favourite, copy, share and
 * go-to-page items. They also cover the drawer and the ad frame, with the interstitial log on
 * back.
 */
package com.zenvavio.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenvavio.ad.AdUtil;
import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.fragment.SingleQuoteFragment;
import com.zenvavio.quotes.model.Quote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesActivityTest {
	private List<Quote> quotes;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		// Database order is the pager's order, so quotes.get(0) is page 1.
		quotes = quoteDao().list();
	}

	/**
	 * Each call builds a new DAO over the singleton's database, so reads see what the activity
	 * wrote.
	 */
	private static QuoteDao quoteDao() {
		return new QuoteDao(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase());
	}

	private static QuotesActivity start() {
		QuotesActivity activity = Robolectric.buildActivity(QuotesActivity.class).setup().get();
		// Idling one second of clock time also runs posts that are delayed, not only those due
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	private static Fragment quotesFragment(QuotesActivity activity) {
		// The pager lives in the fragment that setContentFragment placed in content_frame.
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static ViewPager pager(Activity activity) {
		return (ViewPager)activity.findViewById(R.id.quotes_viewpager);
	}

	private static String text(Activity activity, int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** The menu that the action bar shows. */
	private static Menu menu(Activity activity) {
		// Idled first so an invalidated menu is rebuilt before its items or icons are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return ((Toolbar)activity.findViewById(R.id.action_bar)).getMenu();
	}

	private static void click(Activity activity, int menuItemId) {
		menu(activity).performIdentifierAction(menuItemId, 0);
		// Idled again so the effects of the action, such as a dialog, a toast or a changed icon,
		// are in place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void startShowsFirstQuoteAndItsPage() {
		QuotesActivity activity = start();
		View page = null;
		// The pager keeps neighbouring pages alive as child fragments; the loop keeps the one
		// whose user-visible hint is set, which is the page on screen.
		for (Fragment fragment : quotesFragment(activity).getChildFragmentManager().getFragments()) {
			if (fragment instanceof SingleQuoteFragment && fragment.getUserVisibleHint()) {
				page = fragment.getView();
			}
		}
		assertEquals(quotes.get(0).getContent(), ((TextView)page.findViewById(R.id.quote_textview)).getText().toString());
		assertEquals(quotes.get(0).getAuthor(), ((TextView)page.findViewById(R.id.author_textview)).getText().toString());
		assertEquals("page 1 of " + quotes.size(), text(activity, R.id.page_of_textview));
		// Page 1 has nothing before it, so prev is INVISIBLE and keeps its space, while next
		// shows.
		assertEquals(View.INVISIBLE, visibility(activity, R.id.prev_imagebutton));
		assertEquals(View.VISIBLE, visibility(activity, R.id.next_imagebutton));
	}

	@Test
	public void nextAndPrevMoveOnePageAndTheNextStartOpensOnIt() {
		QuotesActivity activity = start();
		activity.findViewById(R.id.next_imagebutton).performClick();
		activity.findViewById(R.id.next_imagebutton).performClick();
		// Next, next, prev moves 0 to 1 to 2 and back to 1.
		activity.findViewById(R.id.prev_imagebutton).performClick();
		assertEquals(1, pager(activity).getCurrentItem());
		assertEquals("page 2 of " + quotes.size(), text(activity, R.id.page_of_textview));
		assertEquals(View.VISIBLE, visibility(activity, R.id.prev_imagebutton));

		// A second activity in the same test opens at the stored page, so the position is kept
		// outside the activity rather than in its instance state.
		QuotesActivity restarted = start();
		assertEquals(1, pager(restarted).getCurrentItem());
		assertEquals("page 2 of " + quotes.size(), text(restarted, R.id.page_of_textview));
	}

	@Test
	public void returningToTheQuotesKeepsTheirPagesInsideTheNewQuotesScreen() {
		ActivityController<QuotesActivity> controller = Robolectric.buildActivity(QuotesActivity.class).setup();
		// A full stop and restart drives onResume again; if the content fragment were added again,
		// the manager would list more than one fragment.
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<Fragment> fragments = new ArrayList<>(controller.get().getSupportFragmentManager().getFragments());
		// Null entries are dropped before the comparison so only live fragments count.
		fragments.removeAll(Collections.singleton(null));
		// The manager must hold exactly the fragment in content_frame; the pages are child
		// fragments and do not appear in this list.
		assertEquals(Collections.singletonList(quotesFragment(controller.get())), fragments);
	}

	@Test
	public void favoriteTogglesTheShownQuoteAndTheIcon() throws Exception {
		QuotesActivity activity = start();
		// The first click stores favorited as true and swaps in the favorited icon; the second
		// click below reverts both.
		click(activity, R.id.favorite_menuitem);
		assertTrue(quoteDao().get(quotes.get(0).getId()).isFavorited());
		// The icon is identified by the drawable resource it was created from.
		assertEquals(R.drawable.ic_action_favorited,
			shadowOf(menu(activity).findItem(R.id.favorite_menuitem).getIcon()).getCreatedFromResId());

		click(activity, R.id.favorite_menuitem);
		assertFalse(quoteDao().get(quotes.get(0).getId()).isFavorited());
		assertEquals(R.drawable.ic_action_not_favorited,
			shadowOf(menu(activity).findItem(R.id.favorite_menuitem).getIcon()).getCreatedFromResId());
	}

	@Test
	public void copyPutsTheQuoteOnTheClipboard() {
		QuotesActivity activity = start();
		click(activity, R.id.copy_quote_menuitem);
		ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard receives toString, that is the content, a dash and the author.
		assertEquals(quotes.get(0).toString(), clipboard.getText().toString());
		assertEquals(activity.getString(R.string.quote_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheQuoteAsPlainText() throws Exception {
		// A fake chat activity that accepts plain-text ACTION_SEND is registered so the share
		// submenu has at least one target to list.
		ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.ShareActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, filter);

		QuotesActivity activity = start();
		click(activity, R.id.share_quote_menuitem);
		Menu targets = menu(activity).findItem(R.id.share_quote_menuitem).getSubMenu();
		// Tapping the first target starts the intent through the application context, which is
		// where Robolectric records it.
		targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(quotes.get(0).toString(), sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void goToPageMovesThePagerToTheChosenQuote() {
		QuotesActivity activity = start();
		click(activity, R.id.go_to_page_menuitem);
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		int last = quotes.size() - 1;
		// The dialog numbers from 1 while the checked position stays 0-based.
		assertEquals("1. " + quotes.get(0).getContent(), list.getAdapter().getItem(0));
		assertEquals(0, list.getCheckedItemPosition());
		// Choosing the last index, size minus 1, goes through the dialog's listener to the pager.
		list.performItemClick(null, last, last);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertEquals(last, pager(activity).getCurrentItem());
		// On the last page there is no next quote, so that button is INVISIBLE.
		assertEquals(View.INVISIBLE, visibility(activity, R.id.next_imagebutton));
	}

	@Test
	public void drawerOpensFromHomeHighlightsQuotesAndOpensFavorites() {
		QuotesActivity activity = start();
		ListView drawer = (ListView)activity.findViewById(R.id.drawer_listview);
		DrawerLayout drawerLayout = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
		// Each frame's draw moves the drawer's slide; its end comes within one second.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// computeScroll is called by hand to apply the finished slide before visibility is
		// checked.
		drawerLayout.computeScroll();
		assertTrue(drawerLayout.isDrawerVisible(drawer));
		// A second home click closes the drawer again.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawerLayout.computeScroll();
		assertFalse(drawerLayout.isDrawerVisible(drawer));

		// The drawer has two entries, Quotes at 0 and Favorites at 1; on this screen the highlight
		// sits on entry 0.
		assertEquals(2, drawer.getAdapter().getCount());
		assertEquals("Quotes", ((TextView)drawer.getAdapter().getView(0, null, drawer)).getText().toString());
		assertEquals(0xAA0099cc, ((ColorDrawable)drawer.getAdapter().getView(0, null, drawer).getBackground()).getColor());
		assertEquals("Favorites", ((TextView)drawer.getAdapter().getView(1, null, drawer)).getText().toString());

		// The tap starts FavoritesActivity because its class differs from the current screen's
		// class.
		drawer.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FavoritesActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void adFrameShowsThePlaceholderThenCollapsesAndBackAsksForAnInterstitial() {
		QuotesActivity activity = start();
		FrameLayout adFrame = (FrameLayout)activity.findViewById(R.id.ad_frame);
		// The frame holds placeholder text at child 0 and the AdView at child 1, and by the time
		// start has idled it is collapsed.
		assertEquals("LOADING AD", ((TextView)adFrame.getChildAt(0)).getText().toString());
		assertTrue(adFrame.getChildAt(1) instanceof AdView);
		assertEquals(View.GONE, adFrame.getVisibility());

		FrameLayout frame = new FrameLayout(activity);
		// A second frame set up by hand shows the sequence: setupAd makes it visible at once, and
		// idling the looper lets the ad request end and collapse it.
		AdUtil.setupAd(activity, Constants.ADMOB_ID, frame);
		assertEquals(View.VISIBLE, frame.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, frame.getVisibility());

		// Back finishes the activity, and the log records that there was no interstitial to show
		// for this screen.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("NO INTERSTITIAL FOR " + QuotesActivity.class.getName())));
	}
}
