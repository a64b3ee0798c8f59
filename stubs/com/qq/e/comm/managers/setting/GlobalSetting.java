package com.qq.e.comm.managers.setting;

import com.qq.e.comm.managers.status.DeviceInfoSetting;

/**
 * Stand-in for the ad SDK's global settings (outside SDK, not served; no ad network runs here):
 * keeps the device-info set the app gives it.
 */
public final class GlobalSetting {
    private static volatile DeviceInfoSetting deviceInfoSetting;

    private GlobalSetting() {
    }

    public static void setDeviceInfoSetting(DeviceInfoSetting setting) {
        deviceInfoSetting = setting;
    }

    public static DeviceInfoSetting getDeviceInfoSetting() {
        return deviceInfoSetting;
    }
}
