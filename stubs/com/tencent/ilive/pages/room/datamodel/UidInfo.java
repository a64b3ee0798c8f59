package com.tencent.ilive.pages.room.datamodel;

/**
 * Stand-in for the live SDK's room user id (outside SDK, not served): the live uid, the host's
 * business uid and the client kind the user first came from.
 */
public class UidInfo {
    public long uid;
    public String businessUid;
    public int initialClientType;
}
