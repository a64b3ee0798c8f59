package com.tencent.ilive.uicomponent.minicardcomponent_interface;

/**
 * Stand-in for the live SDK's place a mini card was opened from (outside SDK, not served).
 */
public enum MiniCardClickFrom {
    ROOM_AUDIENCE_TOP,
    ROOM_AUDIENCE_BOTTOM
}
