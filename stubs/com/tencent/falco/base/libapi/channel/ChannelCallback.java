package com.tencent.falco.base.libapi.channel;

/**
 * Stand-in for the live SDK's channel answer (outside SDK, not served): the reply's bytes, or an
 * error (timed out or refused, with its code and message).
 */
public interface ChannelCallback {
    void onError(boolean isTimeout, int errorCode, String msg);

    void onRecv(byte[] msg);
}
