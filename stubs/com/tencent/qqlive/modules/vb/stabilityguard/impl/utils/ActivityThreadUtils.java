/*
 * Stand-in for the stability guard's ActivityThread helper (not served by any registry): the
 * running Application, as the framework's ActivityThread reports it.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import android.app.Application;

public final class ActivityThreadUtils {

    private ActivityThreadUtils() {
    }

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
