package com.tencent.ilivesdk.livebroadcastserviceinterface.bean;

/** Stand-in for the live SDK's word check answer (outside SDK, not served): whether the words pass, and why not. */
public class LiveWordComplianceResponse {
    public boolean hasCompliance;
    public String msg;
}
