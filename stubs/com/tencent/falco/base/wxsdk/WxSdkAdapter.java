package com.tencent.falco.base.wxsdk;

import com.tencent.falco.base.libapi.channel.ChannelInterface;

/**
 * Stand-in for what the live SDK's WeChat service asks of its host (outside SDK, not served): the
 * channel and the app id.
 */
public interface WxSdkAdapter {
    ChannelInterface getChannel();

    String getWxAppKey();
}
