/*
 * Robolectric tests for the daily quote notification. Opening the quotes screen, or a boot
 * broadcast, must schedule an RTC alarm for the next 06:00:00 that starts QuoteOfTheDayService.
 * runAlarm then replays that alarm's saved intent through the service. The results are read from
 * the shadow notification manager (id 123), the quote database and the shadow alarm manager.
 * Setting the "quote_of_the_day" preference to false must suppress both the notification and the
 * next alarm.
 */
package com.zenvavio.quotes.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zenvavio.quotes.QuoteOfTheDayActivity;
import com.zenvavio.quotes.QuotesActivity;
import com.zenvavio.quotes.R;
import com.zenvavio.quotes.Singletons;
import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.model.Quote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class QuoteOfTheDayTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private ShadowAlarmManager alarmManager() {
		return shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE));
	}

	private static void assertAtNextSix(ScheduledAlarm alarm) {
		assertEquals(AlarmManager.RTC, alarm.getType());
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(6, calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, calendar.get(Calendar.MINUTE));
		assertEquals(0, calendar.get(Calendar.SECOND));
		long now = System.currentTimeMillis();
		// The lower bound rejects a trigger at or just after now. For example, at 07:00 the
		// trigger must be tomorrow's 06:00, 23 hours ahead, which lies inside the window from 10 s
		// to 24 h plus 10 s.
		assertTrue(alarm.getTriggerAtMs() > now + 10000 && alarm.getTriggerAtMs() <= now + 10000 + 24 * 3600 * 1000L);
		assertEquals(QuoteOfTheDayService.class.getName(),
			shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	/** Runs the service with the intent that the alarm holds, as the alarm starts it. */
	private void runAlarm() {
		// getNextScheduledAlarm removes the alarm from the shadow queue. A later
		// peekNextScheduledAlarm therefore sees only an alarm that the service itself scheduled
		// again.
		Intent intent = shadowOf(alarmManager().getNextScheduledAlarm().operation).getSavedIntent();
		// Calling onHandleIntent directly runs the service's work synchronously on the test
		// thread, so its effects can be asserted right after.
		Robolectric.buildService(QuoteOfTheDayService.class, intent).create().get().onHandleIntent(intent);
	}

	@Test
	public void quotesScreenStartSetsTheAlarmAtTheNextSix() {
		Robolectric.buildActivity(QuotesActivity.class).setup();
		assertAtNextSix(alarmManager().peekNextScheduledAlarm());
	}

	@Test
	public void bootCompletedSetsTheAlarmAgain() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the queued broadcast to its receiver before the alarm is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertAtNextSix(alarmManager().peekNextScheduledAlarm());
	}

	@Test
	public void alarmPostsARandomQuoteAndItsTapOpensIt() throws Exception {
		// Calling the receiver directly schedules the alarm at once, which gives runAlarm an alarm
		// to take.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		runAlarm();

		Notification notification = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
		assertEquals(app.getString(R.string.quote_of_the_day), notification.extras.getString(Notification.EXTRA_TITLE));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(QuoteOfTheDayActivity.class.getName(), tap.getComponent().getClassName());
		// The quote is fetched by the id carried in the tap intent, so the notification text can
		// be compared with the stored quote.
		Quote quote = new QuoteDao(DatabaseHelper.getInstance(app).getWritableDatabase()).get(tap.getLongExtra("quote_id", 0));
		assertEquals(quote.toString(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertAtNextSix(alarmManager().peekNextScheduledAlarm());

		QuoteOfTheDayActivity activity = Robolectric.buildActivity(QuoteOfTheDayActivity.class, tap).setup().get();
		// Idling runs any work the activity posted during setup before its views are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(quote.getContent(), ((TextView)activity.findViewById(R.id.quote_textview)).getText().toString());
		assertEquals("page 1 of 1", ((TextView)activity.findViewById(R.id.page_of_textview)).getText().toString());
	}

	@Test
	public void preferenceOffPostsNothingAndSetsNoAlarm() {
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// apply() updates the in-memory preferences immediately, so the service already sees false
		// when it runs.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("quote_of_the_day", false).apply();
		runAlarm();

		assertNull(shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123));
		assertNull(alarmManager().peekNextScheduledAlarm());
	}
}
