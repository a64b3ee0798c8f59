package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * Stand-in for the push SDK's (TPNS) manager, which no registry serves: creating a notification
 * channel is done for real with the system's NotificationManager (Android O and later); no push
 * service runs here.
 */
public class XGPushManager {
    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 boolean enableVibration, boolean enableLights,
                                                 boolean enableSound, Uri soundUri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(enableVibration);
        channel.enableLights(enableLights);
        if (!enableSound) {
            channel.setSound(null, null);
        } else if (soundUri != null) {
            channel.setSound(soundUri, channel.getAudioAttributes());
        }
        manager.createNotificationChannel(channel);
    }

    /** Registering with the push service, with or without an account: no push service runs here, so no token is made. */
    public static void registerPush(Context context) {
    }

    public static void registerPush(Context context, String account) {
    }
}
