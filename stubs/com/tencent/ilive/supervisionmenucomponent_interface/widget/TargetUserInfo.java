package com.tencent.ilive.supervisionmenucomponent_interface.widget;

/** Stand-in for the live SDK's supervision menu's user (outside SDK, not served): id, nick and head picture. */
public class TargetUserInfo {
    public long uid;
    public String nick;
    public String headUrl;
}
