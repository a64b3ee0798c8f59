/*
 * Creates the anchor finish-page service and attaches an adapter that looks up the channel and
 * logger in the service accessor. Nothing is resolved while building; each adapter call queries
 * serviceManager again, so the service sees whatever instance is registered when it asks.
 */
package com.tencent.ilive.minisdk.builder.anchorfinish;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.anchorfinishpageservice.AnchorFinishPageService;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AnchorFinishPageServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        AnchorFinishPageService anchorFinishPageService = new AnchorFinishPageService();

        // The adapter keeps a reference to the accessor passed to build, which is why the
        // parameter is final.
        anchorFinishPageService.setAdapter(new AnchorFinishPageServiceAdapter() {

            @Override
            public ChannelInterface getChannelInterface() {
                ChannelInterface channelInterface = serviceManager.getService(ChannelInterface.class);
                return channelInterface;
            }

            @Override
            public LogInterface getLogger() {
                LogInterface logInterface = serviceManager.getService(LogInterface.class);
                return logInterface;
            }
        });
        return anchorFinishPageService;
    }
}
