package com.tencent.ilive.roomclosecomponent_interface;

/** Stand-in for the live SDK's room close listener (outside SDK, not served). */
public interface RoomCloseListener {
    void onCloseClick();
}
