package com.tencent.qqlive.whitecrash.info;

/**
 * Stand-in for the white-crash guard's device condition of a whitelist entry (part of the SDK kept
 * in the tree): app version range, Android build version and device name (null: any device).
 */
public class DeviceInfo {
    public String minAppVersion;
    public String maxAppVersion;
    public String androidBuildVersion;
    public String deviceName;
}
