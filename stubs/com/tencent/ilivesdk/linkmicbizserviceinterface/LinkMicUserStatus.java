package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's linked user's state (outside SDK, not served). */
public enum LinkMicUserStatus {
    NORMAL,
    PAUSE
}
