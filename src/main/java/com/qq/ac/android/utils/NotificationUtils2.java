/*
 * Creates notification builders and the silent, low-importance "default" channel they post to on
 * API 26 and above. On those versions createDefaultChannel has to run before notifications built
 * here can be shown.
 */
package com.qq.ac.android.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils2 {
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id has to match the one registered in createDefaultChannel.
            notificationBuilder = new NotificationCompat.Builder(context, "default");
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
            // 0 is PRIORITY_DEFAULT, which sets how the notification is shown on versions without
            // channels.
            notificationBuilder.setPriority(0);
        }
        return notificationBuilder;
    }

    @TargetApi(26)
    public static void createDefaultChannel(NotificationManager nm) {
        // Importance 2 is IMPORTANCE_LOW, and the null sound makes the channel silent. Creating an
        // id that already exists does not change its importance.
        NotificationChannel defaultChannel = new NotificationChannel("default", "Default Channel", 2);
        defaultChannel.setSound(null, null);
        nm.createNotificationChannel(defaultChannel);
    }
}
