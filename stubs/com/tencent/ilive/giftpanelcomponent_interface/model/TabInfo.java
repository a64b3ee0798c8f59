package com.tencent.ilive.giftpanelcomponent_interface.model;

/** Stand-in for the live SDK's gift panel tab (outside SDK, not served). */
public class TabInfo {
    public int mTabId;
    public String mTabName;
    public boolean mShowRedDot;
}
