package com.tencent.ilivesdk.roomaudienceservice_interface;

import java.util.List;

/**
 * Stand-in for the live SDK's audience list answer (outside SDK, not served): the members, whether
 * the list is complete, and the total (-1: not known), or the failure.
 */
public interface ICallback {
    void onSuccess(List<UserServer> users, boolean isEnd, int total);

    void onFail(int errorCode, String errorMsg);
}
