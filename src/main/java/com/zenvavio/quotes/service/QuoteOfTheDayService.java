/*
 * Runs on the IntentService worker thread when the alarm fires. If the quote_of_the_day preference
 * is on, it lists all quotes, picks one at random, posts it as an expandable notification whose
 * tap opens QuoteOfTheDayActivity with that quote's id, and then schedules the next day's alarm.
 * When the preference is off it does nothing and schedules no further alarm, so the daily chain
 * stops until setUpAlarm is called again.
 */
package com.zenvavio.quotes.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.quotes.QuoteOfTheDayActivity;
import com.zenvavio.quotes.R;
import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.database.QuoteDao;
import com.zenvavio.quotes.model.Quote;

import java.util.List;
import java.util.Random;

public class QuoteOfTheDayService extends IntentService {
    private static final String TAG = QuoteOfTheDayService.class.getName();

    public QuoteOfTheDayService() {
        // The name given to super labels the worker thread that runs onHandleIntent.
        super("DailyQuote");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(QuoteOfTheDayService.this);
        // The default of true means notifications are on when the user has never stored this
        // preference.
        if (sharedPreferences.getBoolean("quote_of_the_day", true)) {
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(QuoteOfTheDayService.this);
            QuoteDao quoteDao = new QuoteDao(databaseHelper.getWritableDatabase());
            Log.d(TAG, "ON HANDLE INTENT QUOTE OF THE DAY");

            try {
                List<Quote> listQuote = quoteDao.list();
                Random random = new Random(System.currentTimeMillis());

                // nextInt(size) returns 0 to size - 1, so with 10 quotes the index is in 0–9 and
                // always a valid list position.
                int index = random.nextInt(listQuote.size());

                Quote quote = listQuote.get(index);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(QuoteOfTheDayService.this);
                builder.setContentTitle(getString(R.string.quote_of_the_day));
                // Collapsed notifications show this one line; the BigTextStyle below shows the
                // same text in full when expanded.
                builder.setContentText(quote.getContent() + " - " + quote.getAuthor());
                builder.setSmallIcon(R.drawable.ic_action_quote);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(getString(R.string.quote_of_the_day));
                bigTextStyle.bigText(quote.getContent() + " - " + quote.getAuthor());
                builder.setStyle(bigTextStyle);

                Intent activityIntent = new Intent(QuoteOfTheDayService.this, QuoteOfTheDayActivity.class);
                // The activity reads this quote_id extra to show the chosen quote.
                activityIntent.putExtra("quote_id", quote.getId());

                // With a fixed request code and FLAG_UPDATE_CURRENT, each run reuses one
                // PendingIntent and overwrites its extras with the newest quote id.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        QuoteOfTheDayService.this,
                        456,
                        activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                // Auto-cancel removes the notification once the user taps it.
                builder.setAutoCancel(true);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The fixed notification id 123 makes each day's quote replace the previous
                // notification rather than stacking beside it.
                notificationManager.notify(123, builder.build());
            } catch (DatabaseException e) {
                Log.e(TAG, "Error reading the quote of the day " + e.getMessage());
            }

            // always register next alarm
            QuoteOfTheDayAlarmUtil.setUpAlarm(this);
        }
    }
}
