package com.tencent.ilivesdk.playercodeccapabilityservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Stand-in for what the live SDK's player codec service asks of its host (outside SDK, not served):
 * the log and the channel.
 */
public interface PlayerCodecCapabilityServiceAdapter {
    LogInterface getLogger();

    ChannelInterface getChannel();
}
