package com.galrotro.chookr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrotro.chookr.ui.SystemNotifyActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * Opens a system notice that the user taps: the push service's "notification opened" broadcast carries the notice's
 * text, which SystemNotifyActivity shows.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the notification-opened broadcast is handled; other push actions are ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            SystemNotifyActivity.startSystemNotifyActivity(context, intent.getStringExtra(JPushInterface.EXTRA_ALERT));
        }
    }
}
