package com.tencent.ilive.uicomponent.roomswitchui_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Stand-in for the live SDK's audience-bar component type (outside SDK, not served): it is given
 * the listener for clicks on the bar.
 */
public interface RoomAudienceUIInterface extends UIOuter {
    void setAudienceClickListener(AudienceClickListener listener);
}
