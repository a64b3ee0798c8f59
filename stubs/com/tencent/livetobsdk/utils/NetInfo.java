package com.tencent.livetobsdk.utils;

/**
 * Stand-in for the app-store download SDK's network state (no registry serves the SDK): the access
 * point kind (APN), whether it is a WAP proxy, the operator, the mobile network type and the Wi-Fi
 * BSSID.
 */
public class NetInfo {
    public int apn = APN.UN_DETECT;
    public boolean isWap;
    public String networkOperator = "";
    public int networkType;
    public String bssid = "";
}
