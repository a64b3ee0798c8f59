package com.tencent.ilive.commonpages.room.basemodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Stand-in for the live SDK's room's popularity module (outside SDK, not served): a plain module of the
 * room page that adds nothing to it.
 */
public class PopularityModule extends RoomBizModule {
}
