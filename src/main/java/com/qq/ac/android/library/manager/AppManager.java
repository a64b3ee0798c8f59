package com.qq.ac.android.library.manager;

import android.content.res.Resources;

/**
 * The device facts the older views read: the screen's density (pixels per dp).
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public final float screenDensity = Resources.getSystem().getDisplayMetrics().density;

    public static AppManager getInstance() {
        return INSTANCE;
    }
}
