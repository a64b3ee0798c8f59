/*
 * Applies a brightness value to one activity's window by writing it into the window's layout
 * params and setting them back; -1 is stored the same way as any other value.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtils {

    /**
     * 设置当前Activity的屏幕亮度
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();
        if (brightness == -1) {
            lpa.screenBrightness = brightness; // 这个是当屏幕亮度参数小于0时，恢复成默认亮度
        } else {
            lpa.screenBrightness = brightness;
        }
        window.setAttributes(lpa);
    }

}
