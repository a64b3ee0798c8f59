package com.tencent.ilivesdk.userinfoservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import java.util.List;

/**
 * Stand-in for the live SDK's user info service type (outside SDK, not served): the viewer's own
 * info, and users' info asked of the user server (in a room, or not).
 */
public interface UserInfoServiceInterface extends ServiceBaseInterface {
    UserInfo getSelfInfo();

    void setSelfInfo(UserInfo info);

    void init(UserInfoServiceAdapter adapter);

    void batchQueryUserInfos(List<Long> uids, OnBatchQueryUserInfosCallback callback);

    void batchQueryUserInfos(List<Long> uids, long roomId, OnBatchQueryUserInfosCallback callback);

    void queryUserInfo(long uid, OnQueryUserInfoCallback callback);

    void queryUserInfo(long uid, long roomId, OnQueryUserInfoCallback callback);

    interface OnBatchQueryUserInfosCallback {
        void onFail(boolean isTimeout, int retCode, String errMsg);

        void onSuccess(List<UserInfo> userInfoList);
    }

    interface OnQueryUserInfoCallback {
        void onFail(boolean isTimeout, int retCode, String errMsg);

        void onSuccess(UserInfo userInfo);
    }
}
