package com.tencent.ilivesdk.userinfoservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for what the live SDK's user info service asks of its host (outside SDK, not served). */
public interface UserInfoServiceAdapter {
    AppGeneralInfoService getAppInfo();

    ChannelInterface getChannel();

    LogInterface getLogger();
}
