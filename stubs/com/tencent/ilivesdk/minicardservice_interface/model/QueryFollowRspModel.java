package com.tencent.ilivesdk.minicardservice_interface.model;

/**
 * Stand-in for the live SDK's follow-state answer (outside SDK, not served).
 */
public class QueryFollowRspModel {
    public boolean isFans;

    @Override
    public String toString() {
        return "QueryFollowRspModel{isFans=" + isFans + "}";
    }
}
