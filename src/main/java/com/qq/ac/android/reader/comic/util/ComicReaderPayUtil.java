/*
 * Static helpers for the comic reader's paid-content handling. Two checks sort server error codes
 * into pay errors and, among those, ones not to retry. A third tests whether an expiry given in
 * unix seconds is still ahead of the current clock, and a formatter turns unix seconds into a
 * localized year-month-day string.
 */
package com.qq.ac.android.reader.comic.util;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;

import java.util.Calendar;

public final class ComicReaderPayUtil {
    private ComicReaderPayUtil() {
    }

    public static final boolean isPayErrorCode(int errorCode) {
        if (errorCode == -119 || errorCode == -120 || errorCode == -123 || errorCode == -130 || errorCode == -4001 || errorCode == -4002) {
            return true;
        }
        return false;
    }

    /**
     * Each code here is also accepted by isPayErrorCode, so a no-retry error is always a pay error
     * as well.
     */
    public static final boolean isNoRetryPayError(int errorCode) {
        return errorCode == -120 || errorCode == -4001 || errorCode == -4002;
    }

    // expireTime is a unix timestamp in seconds
    public static final boolean isNotExpired(long expireTime) {
        boolean flag = false;

        // Zero or a negative value means no expiry was set, and it is treated as expired.
        if (expireTime <= 0) {
            return flag;
        }

        long now = System.currentTimeMillis() / 1000;

        if (expireTime > now) {
            flag = true;
        }

        return flag;
    }

    public static final String formatTransTime(long uinxeTime) {
        Calendar calendar = Calendar.getInstance();
        // Input is in seconds, while Calendar takes milliseconds. The date is read in the device's
        // default time zone.
        calendar.setTimeInMillis(uinxeTime * 1000);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String result = ComicApplication.getInstance().getResources().getString(R.string.v_club_trans_time, year, month, day);
        return result;
    }
}
