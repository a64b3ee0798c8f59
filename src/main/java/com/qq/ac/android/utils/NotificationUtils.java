/*
 * Prepares notifications across API levels. On API 26 and above, a silent low-importance channel
 * with id "default" is registered and builders are bound to that id; older builders get a default
 * priority instead.
 */
package com.qq.ac.android.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    @TargetApi(26)
    public static void createDefaultChannel(NotificationManager notificationManager) {
        NotificationChannel channel = new NotificationChannel("default",
                "Default Channel", NotificationManager.IMPORTANCE_LOW);
        // A null sound and null audio attributes make the channel silent.
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }


    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the channel registered by createDefaultChannel, so register that
            // channel before posting on API 26 and above.
            builder = new NotificationCompat.Builder(context, "default");
        } else {
            builder = new NotificationCompat.Builder(context);
            // Priority is set only below API 26, where there are no channels to carry importance.
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        return builder;
    }
}
