/*
 * Converts dp to pixels and reports screen size, all from the display metrics of the system
 * resources or of a given context. Every dp overload funnels into toPx, so they all round the same
 * way.
 */
package com.qq.ac.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels and gives the screen's size, from the display's metrics.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        // These are the system's metrics, not an activity's, so no context is needed. They may
        // differ from a context's own metrics, which only the Context overloads use.
        return Resources.getSystem().getDisplayMetrics();
    }

    private static int toPx(float density, double dp) {
        // Adds half a pixel and truncates, which rounds to the nearest pixel. For example, 3 dp at
        // density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8. For negative dp the cast
        // truncates toward zero, so -3 dp gives -7.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return toPx(metrics().density, dp);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /**
     * Uses the context's own density rather than the system metrics.
     */
    public static int dp2px(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics().density, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxWithoutContext(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int intDpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int doubleDpToPx(double dp) {
        return toPx(metrics().density, dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidthDp() {
        // The width in pixels divided by the density and rounded the same way. For example, 1080
        // px at density 2.75 is 392.7, which gives 393.
        return (int) (metrics().widthPixels / metrics().density + 0.5f);
    }
}
