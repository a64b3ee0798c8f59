/*
 * Formats a time in seconds as zero-padded mm:ss, or hh:mm:ss once it reaches an hour.
 */
package com.qq.ac.lib.player.controller.util;

public class PlayerUtil {
    public static String formatTime(float time) {
        int hour = (int) (time / 3600);
        int minute = (int) (time % 3600 / 60);
        // Fractions are cut off: 3725.9 gives hour 1, minute 2, second 5, shown as 01:02:05.
        int second = (int) (time % 3600 % 60);

        String hourStr;
        String minuteStr;
        String secondStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            // Hours above 99 keep every digit, so 100 hours shows as 100.
            hourStr = hour + "";
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }
        if (hour > 0) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            // Below an hour the hour field is dropped, so 65 gives 01:05.
            return minuteStr + ":" + secondStr;
        }
    }
}
