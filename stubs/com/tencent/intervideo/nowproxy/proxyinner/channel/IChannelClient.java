package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.RemoteException;

/**
 * Stand-in for the live-room proxy SDK's cross-process client (outside SDK, not served): the plug-in
 * process's side of the channel, which the host sends messages to.
 */
public interface IChannelClient {
    void sendToClient(int mainCmd, FromService fromService) throws RemoteException;
}
