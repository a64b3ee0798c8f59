package com.tencent.ilivesdk.minicardservice_interface.model;

/**
 * Stand-in for the live SDK's follow-state query (outside SDK, not served).
 */
public class QueryFollowReqModel {
    public CardServerUidInfo targetUin;
    public CardServerUidInfo myUin;
}
