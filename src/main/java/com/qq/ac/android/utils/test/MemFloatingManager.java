/*
 * Lazily creates one shared MemFloatingManager and keeps the Context passed to that first call.
 */
package com.qq.ac.android.utils.test;

import android.content.Context;
import android.view.WindowManager;

public class MemFloatingManager {

    public static MemFloatingManager instance;
    public Context context;

    public MemFloatingManager(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static MemFloatingManager getInstance(Context context) {
        // Later calls return the same instance and ignore the Context they pass.
        if (instance == null) {
            instance = new MemFloatingManager(context);
        }
        return instance;
    }
}
