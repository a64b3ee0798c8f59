package com.tencent.ilive.uicomponent.roomswitchui_interface;

/**
 * Stand-in for the live SDK's audience-bar user (outside SDK, not served); the files built so far
 * only keep lists of them.
 */
public class UserUI {
}
