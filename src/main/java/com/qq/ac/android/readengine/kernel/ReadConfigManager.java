/*
 * Holds reader settings behind a lazily created singleton. The chapter id, read mode and
 * full-screen flag live in memory on the instance. Text size, layout mode, background style and
 * brightness are read from and written to SharedPreferencesUtil on each call. getBackgroundColor
 * passes the stored style through PageStyle and then Resources to get an actual color.
 */
package com.qq.ac.android.readengine.kernel;

import android.provider.Settings;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.utils.SharedPreferencesUtil;

public class ReadConfigManager {

    /**
     * This field is static while its getter and setter are instance methods, so code that reads
     * sEnabled directly sees the same value.
     */
    public static boolean sEnabled = false;
    public String currentChapterId;
    public int readMode;
    public boolean fullScreen = false;
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile ReadConfigManager sInstance;

    public static ReadConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadConfigManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return sEnabled;
    }

    public int getBackgroundColor() {
        // When no style is stored, the value 100 is used, and PageStyle maps it to its default
        // grey background.
        int colorId = PageStyle.resolveBackgroundColor(getBackgroundStyle());
        return ComicApplication.getInstance().getResources().getColor(colorId);
    }

    public int getScreenBrightness() {
        int brightness = SharedPreferencesUtil.getSharedReadBrightness();
        // 0 means no brightness saved for reading, fall back to the system value
        if (brightness == 0) {
            try {
                // If the system setting is missing, the exception is printed and 0 is returned.
                brightness = Settings.System.getInt(
                        ComicApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return brightness;
    }

    public void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public void setScreenBrightness(int brightness) {
        SharedPreferencesUtil.setSharedReadBrightness(brightness);
    }

    public String getCurrentChapterId() {
        return currentChapterId;
    }

    public void setCurrentChapterId(String chapterId) {
        currentChapterId = chapterId;
    }

    public int getPageType() {
        // Returns the text size level that setTextSize stores, or 102 when none has been saved.
        return SharedPreferencesUtil.getSharedReadTextSize(102);
    }

    public void setTextSize(int fontLevel) {
        SharedPreferencesUtil.setSharedReadTextSize(fontLevel);
    }

    public void setPageType(int type) {
    }

    public int getReadMode() {
        return readMode;
    }

    public void setReadMode(int pageMode) {
        readMode = pageMode;
    }

    public int getLayoutMode() {
        // Falls back to 100 when no layout mode has been saved.
        return SharedPreferencesUtil.getSharedReadMode(100);
    }

    public int getBackgroundStyle() {
        return SharedPreferencesUtil.getSharedReadStyle(100);
    }

    public void setBackgroundStyle(int style) {
        SharedPreferencesUtil.setSharedReadStyle(style);
    }

    public void setLayoutMode(int mode) {
        SharedPreferencesUtil.setSharedReadMode(mode);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
