/*
 * Creates the anchor video-rate-change service and supplies an adapter whose channel and logger
 * getters look them up in the service accessor on every call. No state is kept in the builder; the
 * adapter captures only the accessor passed to build.
 */
package com.tencent.ilive.minisdk.builder.anchorrate;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateAdapter;
import com.tencent.ilivesdk.anchorchangevideorateservice.AnchorChangeVideoRateService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AnchorRateChangeServiceBuilder implements BaseServiceBuilder {
    /**
     * Explicit no-argument constructor with no setup, so the builder can be created with no
     * arguments.
     */
    public AnchorRateChangeServiceBuilder() {

    }

    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        AnchorChangeVideoRateService anchorChangeVideoRateService = new AnchorChangeVideoRateService();
        anchorChangeVideoRateService.setAdapter(new AnchorChangeRateAdapter() {

            @Override
            public ChannelInterface getChannelInterface() {
                return serviceManager.getService(ChannelInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return serviceManager.getService(LogInterface.class);
            }
        });

        return anchorChangeVideoRateService;
    }
}
