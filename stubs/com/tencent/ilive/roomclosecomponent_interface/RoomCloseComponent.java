package com.tencent.ilive.roomclosecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's room close button type (outside SDK, not served): it tells its listener of a close. */
public interface RoomCloseComponent extends UIOuter {
    void setCloseListener(RoomCloseListener listener);
}
