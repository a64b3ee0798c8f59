package com.qq.ac.android.live.audiencerank.service;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Makes the room's audience service with the app's fan rank (RoomAudienceServiceImpl), which
 * LiveManager registers for each room.
 */
public final class RoomAudienceServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new RoomAudienceServiceImpl(accessor);
    }
}
