package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a context and tells whether it can still show UI.
 */
public final class ActivityUtils2 {

    private ActivityUtils2() {
    }

    /** The activity the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    /** False when the activity is missing, finishing or destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return ActivityUtilsKt.isActivityValid(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isFinishedActivity(Activity activity) {
        return !isActivityValid(activity);
    }

    /** False for no context, or one whose activity is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = getActivity(context);
        return activity == null || isActivityValid(activity);
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }
}
