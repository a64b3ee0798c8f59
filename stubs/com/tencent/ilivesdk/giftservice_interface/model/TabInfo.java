package com.tencent.ilivesdk.giftservice_interface.model;

/** Stand-in for the live SDK's gift tab (outside SDK, not served): its kind and name. */
public class TabInfo {
    public int type;
    public String name;
}
