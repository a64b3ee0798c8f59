/*
 * Converts between dp, sp and pixels using display density, reports screen size, detects
 * right-to-left layout and toggles the keep-screen-on window flag. Conversions round to the
 * nearest pixel by adding 0.5 before truncating. Screen size comes from the activity's own metrics
 * in multi-window mode. Otherwise it is the real size of the default display, or -1 when no
 * application or window manager is available.
 */
package com.qq.ac.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import component.bridge.ActivityStack;

public class ScreenUtils {

    /**
     * Uses the application's density from ActivityStack. Example: 10 dp at density 2.75 gives 27.5
     * + 0.5, truncated to 28. Negative inputs truncate toward zero, so -10 dp gives -27.
     */
    public static int dpToPx(float dp) {
        final float density = ActivityStack.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }

    /**
     * Same rounding, but with the given context's density, which may differ from the
     * application's.
     */
    public static int dpToPxWithContext(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * In multi-window mode (API 24+), returns the current activity's metrics height, which follows
     * the window. Otherwise returns the real height of the default display, including system bars,
     * and logs the elapsed time.
     */
    public static int getScreenHeight() {
        long start = System.currentTimeMillis();
        Activity activity = ActivityStack.getCurrentActivity();
        if (activity != null) {
            boolean result = false;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                result = activity.isInMultiWindowMode();
            }
            if (result) {
                return getHeightPixels(activity);
            }
        }
        Application application = ActivityStack.getApplication();

        if (application == null) {
            return -1;
        }
        WindowManager manager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);

        if (manager == null) {
            return -1;
        }

        Display display = manager.getDefaultDisplay();

        Point size = new Point();

        display.getRealSize(size);

        long cost = System.currentTimeMillis() - start;

        Log.d("ScreenUtils", "getScreenHeight getRealSize = " + size.y + " cost = " + cost);

        return size.y;
    }

    /**
     * Width counterpart of getScreenHeight, with the same fallback order and no timing.
     */
    public static int getScreenWidth() {
        Activity activity = ActivityStack.getCurrentActivity();
        if (activity != null) {
            boolean result = false;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                result = activity.isInMultiWindowMode();
            }
            if (result) {
                return getWidthPixels(activity);
            }
        }
        Application application = ActivityStack.getApplication();

        if (application == null) {
            return -1;
        }
        WindowManager manager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);

        if (manager == null) {
            return -1;
        }

        Display display = manager.getDefaultDisplay();

        Point size = new Point();

        display.getRealSize(size);

        return size.x;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtlLayout(Resources resources) {
        // Always false below API 17, where layout direction is unavailable.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * 保持屏幕长亮
     */

    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        if (activity == null) {
            return;
        }
        if (keepScreenOn) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Example: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale, so the same value can give more pixels than
     * dpToPx; the application from ActivityStack must be non-null.
     */
    public static int spToPx(float sp) {
        Application activity = ActivityStack.getApplication();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return (int) (sp * dm.scaledDensity + 0.5f);
    }

    public static int spToPxWithContext(Context context, float sp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (sp * dm.scaledDensity + 0.5f);
    }

    /** Lets the screen turn off (true) or keeps it on while the activity shows (false). */
    public static void setAllowScreenOff(Activity activity, boolean allow) {
        // The activity must be non-null, since there is no null check. Adding or clearing only
        // FLAG_KEEP_SCREEN_ON leaves the other window flags as they were.
        if (allow) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
