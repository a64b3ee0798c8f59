/*
 * Posts local notifications and opens the system notification settings for the app.
 * showNotification fills the shared static NotificationManager on first use and, on Android O and
 * later, registers the default channel on every call. It then builds a notification whose tap
 * opens the given intent, replacing any earlier notification with the same id.
 * showDownloadNotification builds one such notification for a finished download, leading to the
 * download manager screen and naming the comic when its history record has a title.
 */
package com.qq.ac.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.view.activity.DownloadManagerActivity;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.tpns.TPNSManager;

public class NotificationHelper {
    /**
     * Public and shared across calls; initNotificationManager fills it lazily, and
     * showNotification reads it only after that call.
     */
    public static NotificationManager notificationManager;

    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        return NotificationUtils.createNotificationBuilder(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(NotificationManager notificationManager) {
        NotificationUtils.createDefaultChannel(notificationManager);
    }

    /**
     * Channel creation runs on every call from O onward, not only when the manager is first
     * obtained, so the channel is registered before each notify.
     */
    private static void initNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) Pandora.getSystemService(context, Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return TPNSManager.isNotificationOpened(context);
    }

    /**
     * Picks the settings intent by SDK level. O and later use the app notification settings with
     * the package extra. Levels 21 to 25 use the same action with package and uid extras. Older
     * versions open the app details page. A positive requestCode starts the screen for a result;
     * zero or negative starts it plainly. Any exception from starting it, such as no matching
     * activity, is caught and ignored.
     */
    public static void openNotificationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            //5.0以下没有从app跳转到应用通知设置页面的Action，跳转到应用详情页面
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    public static void showDownloadNotification(Context context, String comicId) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadManagerActivity.class);
        intent.putExtra("STR_MSG_COMIC_ID", comicId);

        // A non-numeric comic id parses to zero. When no title is found, the title-less finish
        // message is used. Both branches post with id 0 and auto-cancel, so each download
        // notification replaces the previous one.
        String title = ComicHistoryFacade.getComicTitle(ParseHelper.Companion.parseLongOrZero(comicId));
        if (!StringFormatUtils.isEmptyOrNull(title)) {
            NotificationHelper.showNotification(context, context.getString(StringResourceIds.notification_download_firstmsg),
                    context.getString(StringResourceIds.notification_download_title),
                    context.getString(StringResourceIds.notification_download_finish, title), DrawableRes2.comic_logo, intent, 0, Notification.FLAG_AUTO_CANCEL);
        } else {
            NotificationHelper.showNotification(context, context.getString(StringResourceIds.notification_download_firstmsg),
                    context.getString(StringResourceIds.notification_download_title),
                    context.getString(StringResourceIds.notification_download_finish1), DrawableRes2.comic_logo, intent, 0, Notification.FLAG_AUTO_CANCEL);
        }
    }

    public static void showNotification(Context context, String ticketText, String title, String text,
                                        int iconResource, Intent intent, int Id,  int style) {
        initNotificationManager(context);

        // With request code 0 and FLAG_UPDATE_CURRENT, an intent that matches an existing pending
        // intent (same action, data, component and categories, with extras not compared) updates
        // that pending intent's extras instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = createNotificationBuilder(context);
        builder.setTicker(ticketText).setContentTitle(title).setContentText(text).
                setSmallIcon(iconResource).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent);
        Notification notification = builder.build();
        // Assigning flags replaces any flags the builder set, so style alone decides them, for
        // example FLAG_AUTO_CANCEL.
        notification.flags = style;
        // Cancelling first removes any notification with this id before the new one is posted
        // under it.
        notificationManager.cancel(Id);
        notificationManager.notify(Id, notification);
    }
}
