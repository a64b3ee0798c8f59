package com.tencent.ilivesdk.supervisionservice_interface.model;

/** Stand-in for the live SDK's supervision reason (outside SDK, not served): its id and the words shown. */
public class AdminReason {
    public int id;
    public String desc;
}
