/*
 * Stand-in for the stability guard's surface guard settings (not served by any registry): it keeps
 * the delay the app sets; the native guard that would read it is not here.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.surfaceview;

public final class SurfaceGuard {

    private static long delayMills;

    private SurfaceGuard() {
    }

    public static void setDelayMills(long delay) {
        delayMills = delay;
    }
}
