package com.tencent.ilivesdk.roomswitchservice_interface;

/** Stand-in for the live SDK's kinds of a room to switch to (outside SDK, not served). */
public enum VideoType {
    LIVE
}
