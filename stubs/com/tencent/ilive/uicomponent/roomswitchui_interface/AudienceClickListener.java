package com.tencent.ilive.uicomponent.roomswitchui_interface;

import android.view.View;

/**
 * Stand-in for the live SDK's audience-bar click listener (outside SDK, not served): a click on an
 * element of the bar, by its id, and on a user (on the user itself, or its head; in the bottom
 * list or the top one).
 */
public interface AudienceClickListener {
    void onClick(int id, View view);

    void onUserClick(UserUI user, View view, boolean isUserClick, boolean isBottom);
}
