/*
 * Builds the WeChat SDK wrapper around an adapter that supplies the channel service from the
 * accessor and a fixed app ID string.
 */
package com.tencent.ilive.minisdk.builder.wxsdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.wxsdk.WxSdkAdapter;
import com.tencent.falco.base.wxsdk.WxSdkImpl;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class WxSdkBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        return new WxSdkImpl(new WxSdkAdapter() {

            @Override
            public ChannelInterface getChannel() {
                // The channel is resolved from the accessor each time the SDK asks for it.
                return serviceManager.getService(ChannelInterface.class);
            }

            @Override
            public String getWxAppKey() {
                // The ID is a literal compiled into this builder, so changing it means editing
                // this line.
                return "YOUR_WX_APP_ID";
            }
        });
    }
}
