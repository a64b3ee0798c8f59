package com.tencent.ilive.uicomponent.roomswitchui_interface;

/**
 * Stand-in for the live SDK's audience-bar module hook (outside SDK, not served): whether a user's
 * entering or leaving counts.
 */
public interface IModule {
    boolean userEnterOrExitValid(UserUI user);
}
