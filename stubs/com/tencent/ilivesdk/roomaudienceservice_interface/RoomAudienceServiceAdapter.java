package com.tencent.ilivesdk.roomaudienceservice_interface;

/**
 * Stand-in for the live SDK's room audience service adapter (outside SDK, not served): what the
 * service may ask its host for (nothing the tree's services call).
 */
public interface RoomAudienceServiceAdapter {
}
