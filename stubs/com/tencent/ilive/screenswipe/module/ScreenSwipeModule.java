package com.tencent.ilive.screenswipe.module;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * Stand-in for the live SDK's portrait room's swipe-to-clear module (outside SDK, not served): a plain module of the
 * room page that adds nothing to it.
 */
public class ScreenSwipeModule extends RoomBizModule {
}
