package com.tencent.ilive.screenswipe.module;

import com.tencent.ilive.commonpages.room.basemodule.SoftKeyBoardAdjustModule;

/**
 * Stand-in for the live SDK's audience room's soft keyboard module (outside SDK, not served): a plain module of the
 * room page that adds nothing to it.
 */
public class AudSoftAdjustModule extends SoftKeyBoardAdjustModule {
}
