package com.tencent.minisdk.livecase;

/**
 * Stand-in for the live SDK's live case (outside SDK, not served): one piece of a room's logic,
 * destroyed with its room.
 */
public interface IBaseLiveCase {
    void onDestroy();
}
