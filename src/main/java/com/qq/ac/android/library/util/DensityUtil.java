package com.qq.ac.android.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.utils.ScreenUtils;

/**
 * Sizes, the status bar and the soft keyboard for the screens of this package's callers. Sizes in
 * dp are turned into pixels with the given context's display density, or the application's.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(FrameworkApplication.getInstance(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /** The status bar's height from the system's dimension, 0 where there is none. */
    public static int getSystemStatusBarHeight() {
        return statusBarHeight(Resources.getSystem());
    }

    public static int getStatusBarHeight(Context context) {
        return statusBarHeight(context.getResources());
    }

    private static int statusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(FrameworkApplication.getInstance());
    }

    public static int getDefaultStatusBarHeight() {
        return getStatusBarHeight();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodUtils.hideSoftInputFromActivity(activity);
    }

    public static void showKeyboard(EditText editText) {
        InputMethodUtils.showSoftInputFromEditText(editText);
    }

    /** Whether the event's screen position lies inside the view's bounds on screen. */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** Releases the input method's hold on a finished activity's views. */
    public static void onActivityDestroy(Activity activity) {
        InputMethodUtils.fixInputMethodLeak(activity);
    }
}
