package com.tencent.ilivesdk.pendantservice_interface.model;

/** Stand-in for the live SDK's pushed web pendant data (outside SDK, not served): its slot and data. */
public class PushWebPendantDataBean {
    public long viewId;
    public String webData;
}
