package com.tencent.ilivesdk.minicardservice_interface.model;

/**
 * Stand-in for the live SDK's follow answer (outside SDK, not served): ret 0 is success.
 */
public class FollowUserRspModel {
    public long ret;
}
