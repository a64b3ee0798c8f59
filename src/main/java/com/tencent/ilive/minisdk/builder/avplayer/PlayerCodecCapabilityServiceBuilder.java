/*
 * Creates the player codec capability service and initialises it with an adapter that fetches the
 * logger and channel from the service accessor whenever asked. The built service is returned
 * through its interface type.
 */
package com.tencent.ilive.minisdk.builder.avplayer;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.playercodeccapabilityservice.PlayerCodecCapabilityService;
import com.tencent.ilivesdk.playercodeccapabilityservice_interface.PlayerCodecCapabilityServiceAdapter;
import com.tencent.ilivesdk.playercodeccapabilityservice_interface.PlayerCodecCapabilityServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class PlayerCodecCapabilityServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {

        PlayerCodecCapabilityServiceInterface codecCapabilityService = new PlayerCodecCapabilityService();

        // The adapter is passed through init rather than a setter, so setup happens before the
        // service is returned from build.
        codecCapabilityService.init(new PlayerCodecCapabilityServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return serviceManager.getService(LogInterface.class);
            }

            @Override
            public ChannelInterface getChannel() {
                return serviceManager.getService(ChannelInterface.class);
            }
        });
        return codecCapabilityService;
    }
}
