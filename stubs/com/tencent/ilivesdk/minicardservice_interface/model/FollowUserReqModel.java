package com.tencent.ilivesdk.minicardservice_interface.model;

/**
 * Stand-in for the live SDK's follow request (outside SDK, not served): follow (true) or unfollow
 * the user.
 */
public class FollowUserReqModel {
    public boolean isFollow;
    public int source;
    public long isPush;
    public CardServerUidInfo userUid;
    public int clientType;
}
