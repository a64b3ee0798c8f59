package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's link-mic linking state (outside SDK, not served). */
public enum LinkMicLinkingState {
    IDLE,
    LINGKING
}
