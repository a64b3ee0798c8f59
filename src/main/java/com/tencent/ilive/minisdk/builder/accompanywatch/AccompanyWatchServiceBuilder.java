/*
 * Creates the accompany-watch service and attaches an adapter that resolves the channel and logger
 * from the service accessor. The lookups run each time an adapter method is called, not at build
 * time, so the service gets whatever the accessor holds at that moment.
 */
package com.tencent.ilive.minisdk.builder.accompanywatch;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.accompanywatchservice.AccompanyWatchService;
import com.tencent.ilivesdk.accompanywatchserviceinterface.AccompanyWatchServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AccompanyWatchServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        AccompanyWatchService accompanyWatchService = new AccompanyWatchService();
        // The adapter captures serviceManager, so it stays bound to this accessor for the life of
        // the service.
        accompanyWatchService.setAdapter(new AccompanyWatchServiceAdapter() {

            @Override
            public ChannelInterface getChannel() {
                ChannelInterface channelInterface = serviceManager.getService(ChannelInterface.class);
                return channelInterface;
            }

            @Override
            public LogInterface getLogger() {
                LogInterface logInterface = serviceManager.getService(LogInterface.class);
                return logInterface;
            }
        });
        return accompanyWatchService;
    }
}
