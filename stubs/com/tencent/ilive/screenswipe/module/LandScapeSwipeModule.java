package com.tencent.ilive.screenswipe.module;

import com.tencent.ilive.audiencepages.room.bizmodule.LandscapeModule;

/**
 * Stand-in for the live SDK's landscape room's swipe module (outside SDK, not served): a plain module of the
 * room page that adds nothing to it.
 */
public class LandScapeSwipeModule extends LandscapeModule {
}
