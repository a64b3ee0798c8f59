package com.tencent.falco.base.libapi.channel;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.CsTask;

/**
 * Stand-in for the live SDK's long-connection channel service type (outside SDK, not served): it
 * makes request tasks. No live server is here (see CsTask).
 */
public interface ChannelInterface extends ServiceBaseInterface {
    CsTask createCsTask();

    void send(int cmd, int subCmd, byte[] data, ChannelCallback callback);

    void sendWithTRpc(String cmd, byte[] data, ChannelCallback callback);
}
