/*
 * On any broadcast it receives, sets or cancels the app alarm according to the enabled setting,
 * and then runs PublicUtil's boot hook.
 */
package com.qq.ac.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qq.ac.android.library.util.PublicUtil;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleAlarm(context);
    }

    public void scheduleAlarm(Context context) {
        if (PublicUtil.isAlarmEnabled()) {
            PublicUtil.setAlarmTime(context);
        } else {
            PublicUtil.cancelAlarm();
        }
        // Runs after either branch, whether the alarm was set or cancelled.
        PublicUtil.onBoot(context);
    }

}
