package com.tencent.ilive.audiencepages.room.bizmodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Stand-in for the live SDK's audience room's player module (it plays the room's stream; no video engine is here) (outside SDK, not served): a plain module of the
 * room page that adds nothing to it.
 */
public class AVPreloadPlayerModule extends RoomBizModule {
}
