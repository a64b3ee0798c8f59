package com.tencent.ilive.uicomponent.roomswitchui_interface;

import android.view.View;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Stand-in for the live SDK's audience-bar component type (outside SDK, not served): it is given
 * the listener for clicks on the bar, the module hook, the listener of its list data and the view
 * of its member list, shows the member list, and is told the room entered.
 */
public interface RoomAudienceUIInterface extends UIOuter {
    void setAudienceClickListener(AudienceClickListener listener);

    void initIModule(IModule module);

    void setListDataReceiver(ListDataReceiver receiver);

    void initListPanView(View panView);

    void showUserListPan(AudienceClickListener listener);

    void onEnterRoom(long anchorUid, long roomId);
}
