package com.tencent.falco.base.libapi.channel.helper;

/** Stand-in for the live SDK's details of a room push (outside SDK, not served): its kind, pace and sender. */
public class MsgExtInfo {
    public int msgType;
    public MsgSpeed msgSpeed;
    public long msgUid;
}
