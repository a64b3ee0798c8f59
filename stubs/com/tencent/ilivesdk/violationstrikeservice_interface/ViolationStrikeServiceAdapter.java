package com.tencent.ilivesdk.violationstrikeservice_interface;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for what the live SDK's violation notice service asks of its host (outside SDK, not served). */
public interface ViolationStrikeServiceAdapter {
    PushReceiver createPushReceiver();

    LogInterface getLog();
}
