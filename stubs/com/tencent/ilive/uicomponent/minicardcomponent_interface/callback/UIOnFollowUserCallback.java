package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

/**
 * Stand-in for the live SDK's answer to a follow request of its card view (outside SDK, not
 * served).
 */
public interface UIOnFollowUserCallback {
    void onFollowUserSuccess();

    void onFollowUserFail(String message);
}
