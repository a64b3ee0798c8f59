package app.utils;

import android.content.Context;

import com.qq.ac.android.FrameworkApplication;

/**
 * The app's context for the helpers in this package: the running Application that
 * FrameworkApplication holds, or null before the start has set it.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        return FrameworkApplication.getInstance();
    }
}
