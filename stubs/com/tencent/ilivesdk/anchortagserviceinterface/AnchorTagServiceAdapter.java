package com.tencent.ilivesdk.anchortagserviceinterface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for what the live SDK's anchor tag service asks of its host (outside SDK, not served). */
public interface AnchorTagServiceAdapter {
    ChannelInterface getChannelInterface();

    LogInterface getLogger();
}
