package com.tencent.falco.base.libapi.channel;

import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;

/** Stand-in for the live SDK's room push listener (outside SDK, not served): a push's channel, bytes and details. */
public interface PushCallback {
    void onRecv(int channel, byte[] data, MsgExtInfo info);
}
