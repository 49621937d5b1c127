/*
 * Schedules a one-shot wall-clock alarm that starts QuoteOfTheDayService at the next 6:00 local
 * time. One-shot means one run per alarm, so the service calls setUpAlarm again after it runs with
 * its preference on, and the boot receiver calls it too.
 */
package com.zenvavio.quotes.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class QuoteOfTheDayAlarmUtil {
    /**
     * 86,400,000 ms fits in an int, and it is widened to long when added to alarmMillis.
     */
    private static final int MILLIS_IN_A_DAY = 1000 * 60 * 60 * 24;
    private static final String TAG = QuoteOfTheDayAlarmUtil.class.getName();

    public static void setUpAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        GregorianCalendar calendar = new GregorianCalendar();
        // These three calls keep today's date and only move the clock to 06:00:00; milliseconds
        // stay as they were in the current time.
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long alarmMillis = calendar.getTimeInMillis();
        // The 10-second margin pushes near-past and past times to tomorrow: at 05:59:55 or at
        // 07:00 the alarm becomes tomorrow's 6:00, while at 05:00 it stays today.
        if (alarmMillis <= System.currentTimeMillis() + 10000){
            alarmMillis += MILLIS_IN_A_DAY;
            Log.d(TAG, "IT WILL BE TOMORROW");
        }

        Log.d(TAG, "ALARM MILLIS " + alarmMillis);

        Intent intent = new Intent(context, QuoteOfTheDayService.class);
        // The fixed request code 145 with the same intent yields the same PendingIntent on every
        // call, so set() below replaces any earlier pending alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                145,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // RTC does not wake a sleeping device; the alarm is delivered when the device next wakes.
        alarmManager.set(
                AlarmManager.RTC,
                alarmMillis,
                pendingIntent
        );
    }
}
