package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserRspModel;

/**
 * Stand-in for the live SDK's follow request answer (outside SDK, not served).
 */
public interface OnFollowUserCallback {
    void onFollowUserSuccess(FollowUserRspModel model);

    void onFollowUserFail(String message);
}
