package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

/**
 * Stand-in for the live SDK's answer to a follow-state query of its card view (outside SDK, not
 * served).
 */
public interface UIOnQueryFollowCallback {
    void onQueryFollowSuccess(boolean isFollowed);
}
