package com.qq.e.comm.managers.status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's device-info set (outside SDK, not served; no ad network runs here):
 * values the app hands the SDK, by numeric key.
 */
public class DeviceInfoSetting {
    private final Map<Integer, String> values = new HashMap<>();

    public void setDeviceInfoValue(int key, String value) {
        values.put(key, value);
    }
}
