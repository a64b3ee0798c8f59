package com.qq.ac.android.thirdlibs.tinker;

import android.content.Context;

import com.qq.ac.android.FrameworkApplication;

/**
 * The running application's context, as the hot-fix application-like (FrameworkApplication) that
 * starts the app holds it. Read once the application has started.
 */
public final class TinkerApplicationContext {
    public static final Context context = FrameworkApplication.getInstance();

    private TinkerApplicationContext() {
    }
}
