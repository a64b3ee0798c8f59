/*
 * Reads monitoring settings by key from the MonitorConfManager singleton: sample and failure
 * limits for API and image requests, and per-event switches where an event code counts as enabled
 * only when its stored value is 2.
 */
package com.qq.ac.android.library.monitor.cms.conf;

import com.qq.ac.android.library.monitor.cms.manager.MonitorConfManager;

import kotlin.jvm.internal.Intrinsics;

public final class MonitorConf {
    public static final MonitorConf INSTANCE = new MonitorConf();

    private MonitorConf() {
    }

    public final int getApiGetFailLimit() {
        return MonitorConfManager.INSTANCE.getInt("api_get_fail_limit");
    }

    public final int getApiGetSuccessSample() {
        return MonitorConfManager.INSTANCE.getInt("api_get_success_sample");
    }

    public final boolean isEventEnabled(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Any value other than 2, including 0, reports the event as disabled.
        return MonitorConfManager.INSTANCE.getInt(event) == 2;
    }

    public final int getImgGetFailLimit() {
        return MonitorConfManager.INSTANCE.getInt("img_get_fail_limit");
    }

    public final int getImgGetSuccessSample() {
        return MonitorConfManager.INSTANCE.getInt("img_get_success_sample");
    }

    public final int getDefaultSampleLimit() {
        int value = MonitorConfManager.INSTANCE.getInt("40003");
        // A stored 0 falls back to 3, so a read of 0 yields 3 and a read of 5 yields 5.
        return value == 0 ? 3 : value;
    }

    public final boolean isEvent40004Enabled() {
        return isEventEnabled("40004");
    }

    public final boolean isEvent40002Enabled() {
        return isEventEnabled("40002");
    }
}
