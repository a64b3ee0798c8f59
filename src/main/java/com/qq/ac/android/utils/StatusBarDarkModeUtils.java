/*
 * Switches status bar icons between dark and light. setStatusBarDarkMode picks a path from
 * StatusBarModeProvider.getStatusBarType: a reflective MIUI Window.setExtraFlags call, a
 * reflective toggle of a Meizu layout-params field, or the standard light-status-bar system UI
 * flag. Any other type changes nothing. The helpers return success flags, which
 * setStatusBarDarkMode ignores.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarDarkModeUtils {

    // 设置状态栏是否为暗黑模式并且显示黑色图标(6.0)
    private static void setSystemUiDarkFlag(Activity activity, boolean isDark) {
        // setSystemUiVisibility replaces the whole value, so other system UI flags on the decor
        // view are dropped in both branches.
        View decorView = activity.getWindow().getDecorView();
        if (isDark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(0);
        }
    }

    /**
     * Returns true once the bit is written back, and false when the activity is null or any
     * reflection step throws.
     */
    private static boolean setMeizuDarkStatusBar(Activity activity, boolean isDark) {
        boolean success = true;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null target; the per-window
                // value lives in the layout params instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Example: bit 4 with current value 1 gives 5 when dark and 1 when light; other
                // bits are preserved.
                if (isDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing the field on lp has no effect until the attributes are set back on the
                // window.
                activity.getWindow().setAttributes(lp);
                return success;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        success = false;
        return success;
    }

    /**
     * 设置状态栏是否为暗黑模式并且显示黑色图标
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        // Case 3 uses the standard API; unknown types are ignored silently.
        switch (StatusBarModeProvider.getStatusBarType()) {
            case 1: // MIUI
                setMiuiDarkStatusBar(activity, darkMode);
                break;
            case 2: // Meizu
                setMeizuDarkStatusBar(activity, darkMode);
                break;
            case 3:
                setSystemUiDarkFlag(activity, darkMode);
                break;
            default:
                break;
        }
    }

    // 设置小米状态栏字体颜色
    private static boolean setMiuiDarkStatusBar(Activity activity, boolean isDark) {
        boolean success = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int miUIFlagNightMode;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object argument is ignored.
                miUIFlagNightMode = field.getInt(layoutParams);
                Class[] clazzExtraParams = new Class[2];
                clazzExtraParams[0] = int.class;
                clazzExtraParams[1] = int.class;
                Method m = clazz.getMethod("setExtraFlags", clazzExtraParams);
                // setExtraFlags takes a value and then a mask. Dark passes the flag as both, while
                // light passes 0 with the flag as the mask, clearing only that bit.
                if (isDark) {
                    ReflectMonitor.invoke(m, window, miUIFlagNightMode, miUIFlagNightMode);//状态栏透明且黑色字体
                } else {
                    ReflectMonitor.invoke(m, window, 0, miUIFlagNightMode);//清除黑色字体
                }
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
                return success;
            }
            // android 6.0 之后可以修改状态栏字体颜色
            try {
                // Also applies the standard flag on API 23+. The light branch sets LAYOUT_STABLE,
                // which replaces the whole value and so drops LIGHT_STATUS_BAR.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isDark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            success = false;
        }
        return success;
    }
}
