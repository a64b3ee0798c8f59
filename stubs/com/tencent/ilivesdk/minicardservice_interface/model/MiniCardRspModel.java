package com.tencent.ilivesdk.minicardservice_interface.model;

/**
 * Stand-in for the live SDK's mini card answer (outside SDK, not served): isFollowed is 1 when the
 * asker follows the user.
 */
public class MiniCardRspModel {
    public String logoUrl;
    public String userNick;
    public int userGender;
    public String residentCity;
    public int isFollowed;
    public long explicitUid;
    public long totalFans;
    public long totalFollows;
    public long hotValue;
    public boolean isGuest;
    public long heroValue;
    public String userFromStr;
}
