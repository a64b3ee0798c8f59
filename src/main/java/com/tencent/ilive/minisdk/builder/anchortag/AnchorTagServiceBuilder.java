/*
 * Creates the anchor tag service behind its interface type and gives it an adapter that resolves
 * the channel and logger from the service accessor each time they are requested. Resolution is
 * deferred, so those services need only be registered before the tag service first uses them.
 */
package com.tencent.ilive.minisdk.builder.anchortag;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.anchortagservice.AnchorTagService;
import com.tencent.ilivesdk.anchortagserviceinterface.AnchorTagServiceAdapter;
import com.tencent.ilivesdk.anchortagserviceinterface.AnchorTagServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AnchorTagServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {

        AnchorTagServiceInterface anchorTagServiceInterface = new AnchorTagService();
        // The adapter is set through the interface type, so any AnchorTagServiceInterface
        // implementation could be wired the same way.
        anchorTagServiceInterface.setAdapter(new AnchorTagServiceAdapter() {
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
        return anchorTagServiceInterface;
    }
}
