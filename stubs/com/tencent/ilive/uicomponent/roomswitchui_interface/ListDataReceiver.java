package com.tencent.ilive.uicomponent.roomswitchui_interface;

/**
 * Stand-in for the live SDK's audience-bar list listener (outside SDK, not served): told when the
 * bar's list data has arrived.
 */
public interface ListDataReceiver {
    void onListDataReceived();
}
