/*
 * Stand-in for the stability guard's phone helper (not served by any registry): whether the
 * system is MIUI, from its version property.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

public final class PhoneUtil {

    private PhoneUtil() {
    }

    public static boolean isMiui() {
        return !SystemProperties.get("ro.miui.ui.version.name").isEmpty();
    }
}
