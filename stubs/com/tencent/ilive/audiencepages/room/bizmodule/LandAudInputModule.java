package com.tencent.ilive.audiencepages.room.bizmodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Stand-in for the live SDK's landscape room's chat input module (outside SDK, not served): a plain module of the
 * room page that adds nothing to it.
 */
public class LandAudInputModule extends RoomBizModule {
}
