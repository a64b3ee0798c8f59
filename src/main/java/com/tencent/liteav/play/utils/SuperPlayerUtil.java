/*
 * Static helpers for the player: formatting byte counts as text, copying a stream into a quality
 * entry, picking the 270P entry from a list, and reading or setting screen brightness as a
 * fraction from 0 to 1.
 */
package com.tencent.liteav.play.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.liteav.play.superplayer.bean.TCPlayInfoStream;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;

import java.util.ArrayList;

public class SuperPlayerUtil {

    /**
     * 把文件大小换算成合适单位
     */
    public static String calcVideoByteCount(long size) {
        if (size == 0) {
            return "";
        }
        if (size < 1024) {
            return size + " bytes";
        } else {
            // Integer division truncates, so 1536 bytes becomes 1 and is shown as 1K.
            size = size / 1024;
        }
        if (size < 1024) {
            return size + "K";
        } else {
            size = size / 1024;
        }

        if (size < 1024) {
            return size + "M";
        } else {
            size = size / 1024;
        }

        if (size < 1024) {
            return size + "G";
        } else {
            // Sizes of 1024G and above come back as the bare number of gigabytes, with no unit.
            return String.valueOf(size);
        }
    }


    /**
     * 将TCPlayInfoStream 转换为 TCVideoQuality
     */
    public static TCVideoQuality convertToVideoQuality(TCPlayInfoStream playInfoStream) {
        TCVideoQuality quality = new TCVideoQuality();
        quality.levelTitle = playInfoStream.name;
        quality.url = playInfoStream.url;
        quality.index = -1;
        return quality;
    }

    /**
     * 返回270P清晰度
     */
    public static TCVideoQuality get270PQuality(ArrayList<TCVideoQuality> videoQualityList) {
        if (videoQualityList == null || videoQualityList.isEmpty()) {
            return null;
        }

        for (TCVideoQuality quality : videoQualityList) {
            // Matches on levelP only and returns the first match; a null levelP is harmless
            // because the literal is the receiver.
            if ("270P".equals(quality.levelP)) {
                return quality;
            }
        }
        return null;
    }

    /**
     * 获取系统亮度
     */
    public static float getScreenBrightness(Activity activity) {
        // The setting runs from 0 to 255 and is divided down to a fraction; if it is missing, 125
        // is used, giving about 0.49.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125) / 255.0f;
    }

    /**
     * 设置当前Activity的亮度
     */
    public static void setDefaultVideoBright(float bright, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = bright;

        if (bright > 1) {
            lp.screenBrightness = 1;
        }

        // A floor of 0.01 turns zero or negative input, including the -1 that WindowManager treats
        // as no override, into a very dim but nonzero brightness.
        if (lp.screenBrightness <= 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        window.setAttributes(lp);
    }
}
