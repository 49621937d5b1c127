/*
 * Re-arms the daily quote alarm by calling QuoteOfTheDayAlarmUtil.setUpAlarm on every broadcast it
 * receives, ignoring the intent's contents.
 */
package com.zenvavio.quotes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        QuoteOfTheDayAlarmUtil.setUpAlarm(context);
    }
}
