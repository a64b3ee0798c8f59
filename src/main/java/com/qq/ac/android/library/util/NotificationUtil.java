package com.qq.ac.android.library.util;

import android.content.Context;

import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.utils.NotificationHelper;

/**
 * The download screens and the download DAO call this after a chapter's status changes: once no
 * chapter (of the comic, when one is given) is left downloading or paused, the download-finished
 * notification is shown.
 */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    public static void checkAndSendNotificationByDownload(Context context) {
        if (DownloadChapterDao.getInstance().getDownloadingChapterCount() == 0) {
            NotificationHelper.showDownloadNotification(context, null);
        }
    }

    public static void checkAndSendNotificationByDownload(Context context, String comicId) {
        if (DownloadChapterDao.getInstance().getDownloadingChapterCount(comicId) == 0) {
            NotificationHelper.showDownloadNotification(context, comicId);
        }
    }
}
