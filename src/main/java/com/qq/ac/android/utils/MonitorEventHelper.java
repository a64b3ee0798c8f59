/*
 * Keeps per-day screenshot usage counters for two business types in shared preferences and clears
 * them when the calendar day changes. The day comes from a server timestamp supplied through
 * setServerTime, advanced by the device's elapsed-realtime clock and shifted by a stored timezone
 * offset. Until a server time has been set, no day can be computed, so resets are skipped and the
 * counts carry over. Every counter read or update runs resetIfNewDay first under LOCK, so the
 * check-and-increment in tryConsume cannot interleave with a reset or with another consume.
 */
package com.qq.ac.android.utils;

import android.os.SystemClock;

import com.obtenia.easyandroid.easy.EasySharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * 截图每日配额工具类，按服务器时间计算日期
 */
public final class MonitorEventHelper {
    private static final String KEY_SCREENSHOT_COMIC_USED = "SCREENSHOT_QUOTA_COMIC_USED";
    private static final String KEY_SCREENSHOT_NOVEL_USED = "SCREENSHOT_QUOTA_NOVEL_USED";
    private static final String KEY_SCREENSHOT_DATE_DAY = "SCREENSHOT_QUOTA_DATE_EPOCH_DAY";
    private static final String KEY_SCREENSHOT_TZ_OFFSET_MINUTES = "SCREENSHOT_QUOTA_TZ_OFFSET_MINUTES";
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * Guards the preference read-modify-write sequences; the volatile fields below are also read
     * without it, through isTimeSynced.
     */
    private static final Object LOCK = new Object();

    /**
     * Server time in milliseconds at the moment of the last sync; 0 means never synced.
     */
    private static volatile long serverTimeMillis = 0L;
    /**
     * elapsedRealtime reading taken together with serverTimeMillis; -1 means never synced.
     */
    private static volatile long syncElapsedRealtime = -1L;

    public static void setServerTime(long serverTime) {
        // Input is in seconds; non-positive values are ignored and leave any earlier sync in
        // place.
        if (serverTime <= 0L) {
            return;
        }
        synchronized (LOCK) {
            serverTimeMillis = TimeUnit.SECONDS.toMillis(serverTime);
            syncElapsedRealtime = SystemClock.elapsedRealtime();
            // Runs the day check right away, so a day change is applied as soon as time is known
            // rather than only at the next quota call.
            resetIfNewDay();
        }
    }

    public static boolean tryConsume(int bizType, int limit) {
        synchronized (LOCK) {
            resetIfNewDay();
            Integer usedValue = EasySharedPreferences.get(quotaKey(bizType), 0);
            int used = usedValue;
            // With a limit of 0 or less nothing can be consumed; otherwise each successful call
            // adds one, up to exactly limit.
            if (used >= limit) {
                return false;
            }
            EasySharedPreferences.put(quotaKey(bizType), used + 1);
            return true;
        }
    }

    public static boolean hasReachedLimit(int bizType, int limit) {
        // Takes the lock only inside getUsed, so a later tryConsume still re-checks the limit
        // itself.
        return getUsed(bizType) >= limit;
    }

    public static int getUsed(int bizType) {
        synchronized (LOCK) {
            resetIfNewDay();
            Integer usedValue = EasySharedPreferences.get(quotaKey(bizType), 0);
            return usedValue;
        }
    }

    public static boolean isTimeSynced() {
        return currentServerTimeMillis() > 0L;
    }

    public static void refreshQuota() {
        synchronized (LOCK) {
            resetIfNewDay();
        }
    }

    private static String quotaKey(int bizType) {
        // Only 1 maps to the novel counter; every other value shares the comic counter.
        return bizType == 1 ? KEY_SCREENSHOT_NOVEL_USED : KEY_SCREENSHOT_COMIC_USED;
    }

    private static void resetIfNewDay() {
        long today = currentEpochDay();
        // Without a synced server time the day is unknown, so the counters are left untouched.
        if (today == Long.MIN_VALUE) {
            return;
        }
        Long savedDayValue = EasySharedPreferences.get(KEY_SCREENSHOT_DATE_DAY, Long.MIN_VALUE);
        long savedDay = savedDayValue;
        // The first run only records the day and keeps any existing counts.
        if (savedDay == Long.MIN_VALUE) {
            EasySharedPreferences.put(KEY_SCREENSHOT_DATE_DAY, today);
            return;
        }
        // Only a forward change resets; if the computed day moves backward, the saved day and the
        // counts stay as they are.
        if (today > savedDay) {
            EasySharedPreferences.put(KEY_SCREENSHOT_DATE_DAY, today);
            EasySharedPreferences.put(KEY_SCREENSHOT_COMIC_USED, 0);
            EasySharedPreferences.put(KEY_SCREENSHOT_NOVEL_USED, 0);
        }
    }

    private static long currentEpochDay() {
        long serverMillis = currentServerTimeMillis();
        if (serverMillis < 0L) {
            return Long.MIN_VALUE;
        }
        long offset = getTimezoneOffsetMillis();
        // Example: server time 57_600_000 ms with the default 480-minute offset gives 57_600_000 +
        // 28_800_000 = 86_400_000, which is epoch day 1.
        return floorDiv(serverMillis + offset, ONE_DAY_MILLIS);
    }

    private static long getTimezoneOffsetMillis() {
        Integer tzOffsetMinutesValue = EasySharedPreferences.get(KEY_SCREENSHOT_TZ_OFFSET_MINUTES, Integer.MIN_VALUE);
        int tzOffsetMinutes = tzOffsetMinutesValue;
        if (tzOffsetMinutes == Integer.MIN_VALUE) {
            // When no offset is stored, 480 minutes is used, eight hours ahead of UTC.
            tzOffsetMinutes = 8 * 60;
        }
        return TimeUnit.MINUTES.toMillis(tzOffsetMinutes);
    }

    public static long getMillisUntilReset() {
        synchronized (LOCK) {
            long serverTime = currentServerTimeMillis();
            if (serverTime < 0L) {
                return -1L;
            }
            long offset = getTimezoneOffsetMillis();
            long adjustedTime = serverTime + offset;
            long epochDay = floorDiv(adjustedTime, ONE_DAY_MILLIS);
            long dayStart = epochDay * ONE_DAY_MILLIS;
            long nextDayStart = dayStart + ONE_DAY_MILLIS;
            // Example: adjusted time 90_000_000 falls in day 1, which starts at 86_400_000, so the
            // next start is 172_800_000 and 82_800_000 ms (23 hours) remain. Returns -1 when not
            // synced.
            return nextDayStart - adjustedTime;
        }
    }

    private static long floorDiv(long x, long y) {
        long r = x / y;
        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0L && (r * y != x)) {
            // Example: x = -1 and y = 86_400_000 give r = 0 by truncation; the signs differ and 0
            // * y != -1, so r becomes -1 and times before the epoch land on the previous day.
            r--;
        }
        return r;
    }

    private static long currentServerTimeMillis() {
        long base = serverTimeMillis;
        long syncedAt = syncElapsedRealtime;
        if (base <= 0L || syncedAt < 0L) {
            return -1L;
        }
        // Elapsed realtime keeps counting while the device sleeps and ignores changes to the wall
        // clock, so only the server base decides the date.
        long now = SystemClock.elapsedRealtime();
        // A reading earlier than the anchor yields -1, treated as unsynced, rather than a time
        // before the sync.
        if (now < syncedAt) {
            return -1L;
        }
        return base + (now - syncedAt);
    }
}
