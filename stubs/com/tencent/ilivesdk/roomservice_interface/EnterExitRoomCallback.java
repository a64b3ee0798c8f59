package com.tencent.ilivesdk.roomservice_interface;

/**
 * Stand-in for the live SDK's enter/exit-room result (outside SDK, not served), as the tree's
 * callers implement it.
 */
public interface EnterExitRoomCallback {
    void onSuccess();

    void onFail(int failCode, String errMsg);
}
