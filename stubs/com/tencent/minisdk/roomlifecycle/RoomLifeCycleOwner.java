package com.tencent.minisdk.roomlifecycle;

/**
 * Stand-in for the live SDK's room life-cycle owner (outside SDK, not served): it tells its
 * listeners when its room is entered and left.
 */
public interface RoomLifeCycleOwner {
    void registerObserver(RoomLifeCycle observer);
}
