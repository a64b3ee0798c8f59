package com.tencent.ilive.uicomponent.minicardcomponent_interface;

/**
 * Stand-in for the live SDK's mini card contents as its card view shows them (outside SDK, not
 * served).
 */
public class MiniCardUIModel {
    public MiniCardUidInfo anchorUid;
    public MiniCardUidInfo myUid;
    public String logoUrl;
    public String userNick;
    public int userGender;
    public String residentCity;
    public boolean isFollowed;
    public long explicitUid;
    public long totalFans;
    public long totalFollows;
    public long hotValue;
    public boolean isGuest;
    public long heroValue;
    public String userFromStr;
}
