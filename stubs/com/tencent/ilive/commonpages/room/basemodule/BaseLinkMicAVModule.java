package com.tencent.ilive.commonpages.room.basemodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Stand-in for the live SDK's base of the room's link-mic video module (outside SDK, not served):
 * a module of the room's lower layer; no video link runs on the plain room page.
 */
public class BaseLinkMicAVModule extends RoomBizModule {
}
