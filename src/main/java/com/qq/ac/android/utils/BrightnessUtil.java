/*
 * Sets the activity window's brightness override; -1 returns control to the system setting, and
 * other values use the window's 0 to 1 range.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtil {
    public static void setScreenBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1.0f) {
            lp.screenBrightness = -1.0f;
        } else {
            lp.screenBrightness = brightness;
        }
        window.setAttributes(lp);
    }
}
