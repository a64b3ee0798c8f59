package com.tencent.ilive.uicomponent.roomswitchui_interface;

import android.view.View;

/**
 * Stand-in for the live SDK's empty audience-bar click listener (outside SDK, not served).
 */
public abstract class AudienceClickAdapter implements AudienceClickListener {
    @Override
    public void onClick(int id, View view) {
    }

    @Override
    public void onUserClick(UserUI user, View view, boolean isUserClick, boolean isBottom) {
    }
}
