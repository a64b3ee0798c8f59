package com.tencent.ilivesdk.anchorchangerateservice;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Stand-in for what the live SDK's anchor's video-rate service asks of its host (outside SDK, not served): the
 * channel and the log.
 */
public interface AnchorChangeRateAdapter {
    ChannelInterface getChannelInterface();

    LogInterface getLogger();
}
