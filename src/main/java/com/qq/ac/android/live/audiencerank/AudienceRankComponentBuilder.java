package com.qq.ac.android.live.audiencerank;

import com.tencent.ilive.base.component.BaseComponentBuilder;

/**
 * Makes the room's audience rank bar (the RoomAudienceComponent that LiveManager registers).
 */
public final class AudienceRankComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new AudienceRankComponentImpl();
    }
}
