package com.tencent.ilive.roomadminlistcomponent_interface.model;

/** Stand-in for the live SDK's room admin entry (outside SDK, not served): the admin's id, name and picture. */
public class SimpleRoomAdminInfo {
    public long uid;
    public String nick;
    public String headUrl;
    public String headKey;
}
