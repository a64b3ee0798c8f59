/*
 * Handles the app's own alarm broadcast by rescheduling the next alarm when alarms are enabled, or
 * cancelling it when they are not. Broadcasts with any other action are ignored.
 */
package com.qq.ac.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qq.ac.android.library.util.PublicUtil;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is on the left, so a null action fails the check instead of throwing.
        if ("com.qq.ac.android.myalarm".equals(action)) {
            if (PublicUtil.isAlarmEnabled()) {
                PublicUtil.setAlarmTime(context);
            } else {
                PublicUtil.cancelAlarm();
            }
        }
    }

}
