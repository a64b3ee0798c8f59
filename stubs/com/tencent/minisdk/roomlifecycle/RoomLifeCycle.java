package com.tencent.minisdk.roomlifecycle;

/**
 * Stand-in for the live SDK's room life-cycle listener (outside SDK, not served).
 */
public interface RoomLifeCycle {
    void onEnterRoom();

    void onExitRoom();
}
