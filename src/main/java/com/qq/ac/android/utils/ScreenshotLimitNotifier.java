/*
 * Chooses the novel limit for type 1 and the comic limit for any other type, then lets
 * MonitorEventHelper consume one use against it. Only on success does it post a MonitorConfEvent
 * with the type and the count used so far.
 */
package com.qq.ac.android.utils;

import app.event3.MonitorConfEvent;

/**
 * 按类型取截屏每日上限并计数，成功时发送 {@link app.event3.MonitorConfEvent}。
 */
public final class ScreenshotLimitNotifier {

    public static void prepare() {
    }

    public static boolean checkAndNotifyLimit(int type) {
        int maxLimit = type == 1
                ? ScreenshotLimitStore.getNovelLimit()
                : ScreenshotLimitStore.getComicLimit();
        boolean canConsume = MonitorEventHelper.tryConsume(type, maxLimit);
        if (canConsume) {
            int used = MonitorEventHelper.getUsed(type);
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new MonitorConfEvent(type, used));
        }
        return canConsume;
    }
}
