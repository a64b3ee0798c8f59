/*
 * Abstract AudienceClickListener that adds a no-argument onAudienceClick for subclasses to
 * implement.
 */
package com.qq.ac.android.live.roomaudience;

import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;

public abstract class RoomAudienceClickListener implements AudienceClickListener {
    public abstract void onAudienceClick();
}
