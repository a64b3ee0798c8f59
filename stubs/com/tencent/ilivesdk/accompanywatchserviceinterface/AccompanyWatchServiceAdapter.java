package com.tencent.ilivesdk.accompanywatchserviceinterface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Stand-in for what the live SDK's watch-together service asks of its host (outside SDK, not served): the
 * channel and the log.
 */
public interface AccompanyWatchServiceAdapter {
    ChannelInterface getChannel();

    LogInterface getLogger();
}
