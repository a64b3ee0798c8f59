package com.tencent.ilive.beautyfilter;

import android.content.Context;

/**
 * Stand-in for the live SDK's beauty filter set-up (outside SDK, not served): no beauty engine runs
 * here, so init has nothing to set up.
 */
public class BeautyFilterGlobal {
    public static void init(Context appContext) {
    }
}
