package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowRspModel;

/**
 * Stand-in for the live SDK's follow-state answer (outside SDK, not served).
 */
public interface OnQueryFollowCallback {
    void onQueryFollowFail(String message);

    void onQueryFollowSuccess(QueryFollowRspModel model);
}
