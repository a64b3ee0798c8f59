package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Stand-in for what the live SDK's anchor's finish-page service asks of its host (outside SDK, not served): the
 * channel and the log.
 */
public interface AnchorFinishPageServiceAdapter {
    ChannelInterface getChannelInterface();

    LogInterface getLogger();
}
