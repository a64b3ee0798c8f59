package com.qq.ac.android.live.audiencerank;

import com.qq.ac.android.live.roomaudience.RoomAudienceClickListener;
import com.qq.ac.android.live.roomaudience.RoomAudienceComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;

/**
 * The room's audience rank bar: it keeps the listener its module gives for clicks on the bar.
 */
public final class AudienceRankComponentImpl extends UIBaseComponent implements RoomAudienceComponent {
    private AudienceClickListener clickListener;

    @Override
    public void setClickListener(RoomAudienceClickListener roomAudienceClickListener) {
        clickListener = roomAudienceClickListener;
    }

    @Override
    public void setAudienceClickListener(AudienceClickListener listener) {
        clickListener = listener;
    }
}
