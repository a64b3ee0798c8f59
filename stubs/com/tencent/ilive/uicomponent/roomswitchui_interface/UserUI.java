package com.tencent.ilive.uicomponent.roomswitchui_interface;

/**
 * Stand-in for the live SDK's audience-bar user (outside SDK, not served): the user's ids, client
 * kinds, picture and whether the user is ranked.
 */
public class UserUI {
    public long uin;
    public String businessUid;
    public int clientType;
    public int initialClientType;
    public String logoFullUrl;
    public boolean isrank;
}
