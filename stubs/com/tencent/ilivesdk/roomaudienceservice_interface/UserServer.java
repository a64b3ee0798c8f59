package com.tencent.ilivesdk.roomaudienceservice_interface;

/**
 * Stand-in for the live SDK's room audience member (outside SDK, not served): the member's ids,
 * pictures and client kinds.
 */
public class UserServer {
    public long uin;
    public String businessUid;
    public String faceUrl;
    public String logoFullUrl;
    public int clientType;
    public int initialClientType;
}
