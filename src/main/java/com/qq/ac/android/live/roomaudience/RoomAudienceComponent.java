/*
 * Room-audience UI interface extended with setClickListener, which takes the abstract
 * RoomAudienceClickListener. The static DefaultImpls helper ignores both of its arguments.
 */
package com.qq.ac.android.live.roomaudience;

import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceUIInterface;

import kotlin.Metadata;

public interface RoomAudienceComponent extends RoomAudienceUIInterface {
    @Metadata
    public static final class DefaultImpls {
        public static void setAudienceClickListener(RoomAudienceComponent self, AudienceClickListener listener) {
        }
    }

    void setClickListener(RoomAudienceClickListener roomAudienceClickListener);
}
