package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's linked-mic user (outside SDK, not served): one entry of the room's link-mic list. */
public class LinkMicUserNative {
}
